package unnamed

// The login-code operation under the names its callers use.
typealias LoginCodeRequest = LoginCodeMutation
typealias vn2 = LoginCodeBody
typealias LoginCodeData2 = LoginCode
