/*
 * Shows a user's profile card from the first Profile item in the bound list: a round photo, the
 * name and the company. Tapping the card calls the dashboard listener with navigator extras that
 * share the photo view, so the details screen can use it as a shared element. An empty list or a
 * missing user is handled: the texts are set to null and the loader gets a null image.
 */
package app.dashboard.holder;

import resources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;
import imageloading.ImageScale;
import imageloading.ImageShape;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.navigation.fragment.FragmentNavigator;

import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.User;

import dashboard.DashboardAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public final class ProfileViewHolder extends BaseWidgetViewHolder {
    /**
     * Receives the profile-details click that bind wires to the card layout.
     */
    private final DashboardAdapter.DashboardListener actionListener;
    private final TextView companyText;
    private final TextView nameText;
    private final ImageView photoView;
    private final ImageView placeholderView;
    private final ProgressBar progressBar;
    private final LinearLayout profileLayout;

    public ProfileViewHolder(View itemView, DashboardAdapter.DashboardListener onActionClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        this.actionListener = onActionClickListener;
        this.profileLayout = (LinearLayout) itemView.findViewById(ViewIds.layoutMyProfile);
        this.photoView = (ImageView) itemView.findViewById(ViewIds.imgUserPhoto);
        this.placeholderView = (ImageView) itemView.findViewById(ViewIds.imgPlaceholder);
        this.progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressPhoto);
        this.nameText = (TextView) itemView.findViewById(ViewIds.txtUserName);
        this.companyText = (TextView) itemView.findViewById(ViewIds.txtCompany);
    }

    /**
     * Builds navigator extras that map the photo view to its transition name and passes them to
     * onProfileDetailsClicked.
     */
    private static final void bind$lambda$0(ProfileViewHolder profileViewHolder, View view) {
        Intrinsics.checkNotNullParameter(profileViewHolder, "this$0");
        DashboardAdapter.DashboardListener dashboardListener = profileViewHolder.actionListener;
        FragmentNavigator.Extras.Builder builder = new FragmentNavigator.Extras.Builder();
        ImageView imageViewUserPhoto = profileViewHolder.photoView;
        Intrinsics.checkNotNullExpressionValue(imageViewUserPhoto, "imgUserPhoto");
        String transitionName = ViewCompat.getTransitionName(profileViewHolder.photoView);
        // A view without a transition name is registered under the empty string instead of being
        // skipped.
        if (transitionName == null) {
            transitionName = "";
        }
        Intrinsics.checkNotNull(transitionName);
        builder.addSharedElement(imageViewUserPhoto, transitionName);
        dashboardListener.onProfileDetailsClicked(builder.build());
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        WidgetContent.Profile profileContent = (WidgetContent.Profile) CollectionsKt.firstOrNull(content);
        User user = profileContent != null ? profileContent.getUser() : null;
        LinearLayout linearLayout = this.profileLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutMyProfile");
        // A new listener replaces the previous one on each bind. It reads the holder's fields at
        // click time, not the bound data.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileViewHolder.bind$lambda$0(ProfileViewHolder.this, view);
            }
        });
        this.nameText.setText(user != null ? user.getFullName() : null); // the person's name (getName() is the account id)
        TextView textView = this.companyText;
        // The company is looked up only through a non-null user, and if either is missing the
        // company line is set to null.
        Company company = user != null ? user.getCompany() : null;
        textView.setText(company != null ? company.getName() : null);
        ImageView imageViewUserPhoto = this.photoView;
        Intrinsics.checkNotNullExpressionValue(imageViewUserPhoto, "imgUserPhoto");
        // The placeholder view is paired with ImageOwner.PHOTO, and the image is requested with
        // RESIZE scaling and a CIRCLE shape. When there is no user, a null image is passed to the
        // loader.
        CardImageLoader.load(imageViewUserPhoto, user != null ? user.getImage() : null, ImageScale.RESIZE, 4.0f, 4.0f, TuplesKt.to(ImageOwner.PHOTO, this.placeholderView), ImageShape.CIRCLE, null, 64, null);
    }

}
