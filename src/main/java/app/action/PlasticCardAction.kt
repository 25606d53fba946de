package app.action

/** The plastic card dialog's actions, by their analytics name. */
enum class PlasticCardAction(private val actionName: String) {
    /**
     * Analytics logs this string through toString, not the constant name.
     */
    DeactivatePlasticCard("deactivate_plastic_card");

    override fun toString() = actionName
}
