package unnamed

// The login-phone operation under the names its callers use.
typealias SubmitPhoneMutation = LoginPhoneMutation
typealias SubmitPhoneInput = LoginPhoneAttributes
typealias LoginPhoneInput = LoginPhoneData
typealias LoginPhoneDataAdapter = DeviceCodeAdapter
