package access.card.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.cards.IssuingProgress
import app.cards.WalletCardCommand
import resources.ColorIds
import resources.LayoutIds
import app.resources.ViewIds
import app.ui.resolveColor
import app.viewmodel.ConfigViewModel
import extensions.hide
import extensions.show
import com.google.android.material.button.MaterialButton
import com.mitanix.library_access.SharryAccess
import java.util.Timer
import java.util.TimerTask
import org.koin.core.component.inject

internal class AccessStatusView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardContainer(context, attrs, defStyleAttr) {

    private val viewModel: ConfigViewModel by inject()

    /**
     * Starts observing the view's state, such as the progress of card issuance.
     */
    fun startObserving() = observeViewState()

    private var issuingTimer: Timer? = null

    private var observing = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observing) observeViewState()
        if (findViewById<View>(ViewIds.issuingImage) != null) animateIssuingAnimation(this)
    }

    // The issuing progress lets go of a detached view; attached again, the view observes it again.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.issuingProgress.removeObserver(issuingObserver)
    }

    /**
     * Shows a loading state, typically displayed when the card is being issued.
     */
    private fun showLoadingState() {
        val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        val loadingView = layout.inflate(LayoutIds.accessStatusLoading, this, false);
        // The animation starts after posting so the loading layout is attached before its views
        // are looked up.
        addView(loadingView); post { loadingView.animateIssuingAnimation(this) }
    }

    /**
     * Shows the action button for issuing the wallet card.
     */
    private fun showActionState() {
        val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        val actionsView = layout.inflate(LayoutIds.accessStatusActions, this, false);
        addView(actionsView); post { actionsView.bindActionButtons(this); }
    }

    /**
     * Animates the card issuing process with a simple path animation.
     */
    private fun View.animateIssuingAnimation(statusView: AccessStatusView) {
        findViewById<View>(ViewIds.titleText).hide();

        // Frames run from 1 to 8, one eighth of a turn each.
        var frame = 1;
        issuingTimer?.cancel()
        val timer = Timer().also { issuingTimer = it }
        // Ticks start immediately and repeat every 150 ms on the timer's own thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (!statusView.isAttachedToWindow) {
                    timer.cancel()
                    return
                }
                try {
                    statusView.post {
                        val imageView =
                            (findViewById<ImageView>(ViewIds.issuingImage)?.takeIf { parent != null } ?: run {
                                // When the loading view has been removed, the timer is cancelled
                                // and this tick ends without advancing the frame.
                                timer.cancel(); return@post
                            })

                        try {
                            // Each frame turns the tinted image one eighth further round.
                            imageView.rotation = 45f * frame
                            imageView.setColorFilter(
                                resolveColor(statusView.context, ColorIds.issuingAnimationFill)
                            )
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                        imageView.invalidate();
                        // After frame 8 the cycle wraps back to 1, so the animation loops.
                        frame = if (frame == 8) 1 else frame + 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0L, 150L)
    }

    /**
     * Binds action buttons to their respective actions.
     *
     * @param statusView The parent view for the action buttons.
     */
    private fun View.bindActionButtons(statusView: AccessStatusView) {
        // Only the issue button is shown; the info and top/bottom layouts stay hidden in this
        // state.
        findViewById<LinearLayout?>(ViewIds.actionsInfoLayout)?.hide()
        findViewById<RelativeLayout?>(ViewIds.actionsTopLayout)?.hide()
        findViewById<RelativeLayout?>(ViewIds.actionsBottomLayout)?.hide()

        findViewById<MaterialButton?>(ViewIds.issueCardButton)?.let {
            it.show(); it.setOnClickListener {
                    // Each tap issues a wallet card command with the current access configuration.
                    SharryAccess.performAccessWalletAction(
                        statusView.viewModel.card, WalletCardCommand.IssueWalletCardCommand
                    )
                }
        }
    }

    /**
     * Observes the view's state, such as the progress of card issuance.
     */
    private fun observeViewState() {
        // observeForever has no lifecycle owner, so it keeps receiving updates until the view is detached.
        observing = true
        viewModel.issuingProgress.observeForever(issuingObserver)
    }

    private val issuingObserver = Observer<IssuingProgress> { processState ->
        removeAllViews(); when (processState) {
            IssuingProgress.Issuing -> showLoadingState()
            else -> showActionState()
        }
    }
}
