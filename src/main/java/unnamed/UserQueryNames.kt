package unnamed

// The user query under the names its callers use.
typealias UserQueryData = UserData
typealias QueryDocumentSource = OperationCompanion

internal object UserQueryOperation_ResponseAdapter {
    val Data = UserAdapter
}
