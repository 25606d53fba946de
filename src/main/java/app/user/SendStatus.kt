package app.user

/** Where the user's request for access stands: not sent, sent, approved or rejected by the approver. */
enum class SendStatus { NOT_SEND, SEND, APPROVED, REJECTED_BY_APPROVER }
