package report

/** The facility report's steps: back from the form, the next step, the success screen, and closing it. */
interface ReportRepository {
    /**
     * Leaves the form; close is its counterpart on the success screen.
     */
    fun back()

    fun nextStep()

    fun navigateToSuccess()

    fun close()
}
