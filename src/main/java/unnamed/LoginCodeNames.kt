package unnamed

// The login-code operation under the names its callers use.
typealias LoginCodeRequest = LoginCodeMutation
typealias LoginCodeData2 = LoginCode
