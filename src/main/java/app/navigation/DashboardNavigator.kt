/*
 * Routes the dashboard and the features it opens to navigation destinations, and builds deep-link
 * PendingIntents. Most methods pass a fixed destination id to the inherited navigateTo, sometimes
 * with an argument Bundle built by bundleOf or with transition extras. Methods that receive a
 * SelectedItem unwrap it with getItem at the type they expect, read an id from it, and pass both
 * the item and the id pairs to navigateWithItem. The intent builders call
 * DeepLinks.createPendingIntent with a path and optional parameters, and the sign-in and session
 * steps at the end are resolved from Koin when they are called. Several methods under different
 * names send the same id and the same arguments.
 */
package app.navigation

import app.cards.CardProvider as AccessCardProvider
import accesscards.AccessCardsNavigator
import android.app.PendingIntent
import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigator
import base.BaseNavigator
import bookings.BookingsNavigator
import canteen.Card as CanteenItem
import canteens.CanteensNavigator
import com.mitanix.baseapp.domain.entity.Company
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_booking.data.json.response.Booking
import com.mitanix.component_gallery.domain.entity.Gallery
import company.CompanyNavigator
import entity.DashboardType
import navigation.NavigationRequest as SelectedItem
import navigation.getItem
import deeplink.DeepLinks
import economichub.EconomicHubNavigator
import com.mitanix.feature_event.domain.entity.Event as EventItem
import events.EventsNavigator
import app.forum.model.ForumItemType
import app.forum.model.ForumItem as ForumListItem
import forum.ForumType as ForumListType
import forums.ForumsNavigator
import about.GuideEntry as GuideItem
import aboutdata.PlaceEntry as Place
import invitations.InvitationsNavigator
import galleryjson.GalleryJsonConverter as JsonMapper
import org.joda.time.MutableInterval
import org.koin.core.component.KoinComponent
import entity.LicensePlate
import reservation3.ParkingReservation
import parkings.ParkingsNavigator
import places.PlacesNavigator
import polls.PollsNavigator
import navigation.ProfileNavigator
import quickaccess.QuickAccessNavigator
import reservationdata.ReservationItem as ProductReservation
import reservationdata.ReservationProductEntry as ReservationProduct
import spontaneousaccess.SpontaneousAccessNavigator
import entity.ContentBlock
import com.mitanix.swp.R
import widget.WidgetContent
import widgets.WidgetsNavigator
import app.home.HomeNavigator
import navigation.AuthNavigator
import org.koin.core.component.get
import app.viewmodel.SessionViewModel
import com.mitanix.feature_auth.ui.viewmodel.openSignedIn
import timber.log.Timber

/**
 * One class implements all of these navigator interfaces, so every feature that asks for one of
 * them receives this same routing table. KoinComponent supplies the get() calls used near the end.
 */
class DashboardNavigator : BaseNavigator(),
    KoinComponent,
    AppNavigator,
    ProfileNavigator,
    PlacesNavigator,
    SpontaneousAccessNavigator,
    EventsNavigator,
    CompanyNavigator,
    QuickAccessNavigator,
    InvitationsNavigator,
    AccessCardsNavigator,
    BookingsNavigator,
    CanteensNavigator,
    WidgetsNavigator,
    DeepLinkNavigator,
    EconomicHubNavigator,
    ParkingsNavigator,
    PollsNavigator,
    ForumsNavigator,
    HomeNavigator {
    /**
     * The intent does not navigate by itself. It carries the path and an eventItemId parameter
     * that DeepLinks resolves when the intent fires.
     */
    override fun getEventDetailIntent(context: Context, eventItemId: Long): PendingIntent {
        return DeepLinks.createPendingIntent(
            context = context,
            path = "eventDetail",
            parameters = bundleOf(
                "eventItemId" to eventItemId,
            ),
        )
    }

    override fun navigateTo57() {
        navigateTo(57)
    }

    override fun navigateTo25() {
        navigateTo(25)
    }

    /**
     * A null reservationId is still put into the bundle as a null value under its key, so the key
     * is present even when no reservation is given.
     */
    override fun navigateToProductReservation1305(productId: Long, reservationId: Long?) {
        navigateTo(
            1305,
            bundleOf(
                "productId" to productId,
                "reservationId" to reservationId,
            ),
        )
    }

    /**
     * The id is the metric's contentId, read from the unwrapped WidgetContent.Metric, and is sent
     * beside the SelectedItem itself.
     */
    override fun navigateToMetrics45(metrics: SelectedItem) {
        navigateWithItem(
            45,
            metrics,
            "metricsId" to metrics.getItem<WidgetContent.Metric>().contentId,
        )
    }

    override fun navigateTo62() {
        navigateTo(62)
    }

    override fun navigateTo904() {
        navigateTo(904)
    }

    override fun navigateTo1802() {
        navigateTo(1802)
    }

    /**
     * The id comes from the canteen Card type, while navigateToCanteen17 reads it from
     * WidgetContent.Lunch. Both send it under the key canteenItemId.
     */
    override fun navigateToCanteenItem(canteen: SelectedItem) {
        val canteenItemId = canteen.getItem<CanteenItem>().id
        navigateWithItem(
            1600,
            canteen,
            "canteenItemId" to canteenItemId,
        )
    }

    override fun navigateTo306() {
        navigateTo(306)
    }

    override fun navigateToUserEmail500(userEmail: String) {
        navigateTo(500, bundleOf("userEmail" to userEmail))
    }

    /**
     * The type is sent as its toString() form, not as the ForumItemType value. navigateToForum32,
     * navigateToForumListItem32 and getForumDetailIntent also stringify the type under the same
     * key.
     */
    override fun navigateTo905(forumItemType: ForumItemType, forumItemId: Long) {
        navigateTo(
            905,
            bundleOf(
                "forumItemType" to forumItemType.toString(),
                "forumItemId" to forumItemId,
            ),
        )
    }

    override fun navigateTo1803() {
        navigateTo(1803)
    }

    override fun navigateToPoll(poll: SelectedItem) {
        // The poll travels as it is (no poll type is in the tree yet): an item that cannot go
        // into a bundle throws ClassCastException here, before any navigation happens.
        val pollItem = poll.getItem<Any?>() as java.io.Serializable
        navigateWithItem(
            1900,
            poll,
            "pollItem" to pollItem,
        )
    }

    override fun navigateTo1101() {
        navigateTo(1101)
    }

    override fun navigateTo51() {
        navigateTo(51)
    }

    /**
     * The named extras argument skips the bundle parameter, so these back navigations use whatever
     * default the inherited navigateTo declares for its arguments. navigateBackTo66 instead passes
     * null explicitly.
     */
    override fun navigateBackTo37(extras: FragmentNavigator.Extras?) {
        navigateTo(37, extras = extras)
    }

    /**
     * The id is nested one level down, in the asset item's data, and is sent under bookingAssetId.
     */
    override fun navigateToBookingAsset(bookingAsset: SelectedItem) {
        val bookingAssetItemId = bookingAsset.getItem<WidgetContent.BookingAssetItem>().data.id
        navigateWithItem(
            77,
            bookingAsset,
            "bookingAssetId" to bookingAssetItemId,
        )
    }

    override fun navigateToPopup9() {
        navigateTo(
            9,
            bundleOf("showPopup" to true),
        )
    }

    override fun navigateToBooking2003(bookingId: String) {
        navigateTo(2003, bundleOf("bookingId" to bookingId))
    }

    override fun navigateTo76() {
        navigateTo(76)
    }

    /**
     * Sends the same id with no arguments as navigateTo25 and navigateTo25c.
     */
    override fun navigateTo25b() {
        navigateTo(25)
    }

    /**
     * bundleOf accepts dashboardType only if it is a kind of value a Bundle can hold, such as
     * Serializable or Parcelable. Otherwise it throws IllegalArgumentException before any
     * navigation happens. The same holds for navigateToCategory71 and
     * navigateToContentBlockItem52.
     */
    override fun navigateToContentBlock52(dashboardType: DashboardType, id: Long) {
        navigateTo(
            52,
            bundleOf(
                "dashboardType" to dashboardType,
                "contentBlockId" to id,
            ),
        )
    }

    override fun navigateTo1310() {
        navigateTo(1310)
    }

    /**
     * Shares destination 61 with navigateToDismissCardDialog61, but fixes the provider to hid and
     * sets preventClosingDialog to true. The other method sends no cardProvider key and sets the
     * flag to false.
     */
    override fun navigateToCardDialog61() {
        navigateTo(
            61,
            bundleOf(
                "cardProvider" to AccessCardProvider.hid,
                "preventClosingDialog" to true,
            ),
        )
    }

    override fun navigateTo1100() {
        navigateTo(1100)
    }

    override fun navigateToActionsHidden310() {
        navigateTo(310, bundleOf("showActionButtons" to false))
    }

    /**
     * A null reservationId still yields an intent on the dashboard path, with cancelReservationId
     * present but null.
     */
    override fun getDashboardCancelReservationIntent(context: Context, reservationId: Long?): PendingIntent {
        return DeepLinks.createPendingIntent(
            context = context,
            path = "dashboard",
            parameters = bundleOf(
                "cancelReservationId" to reservationId,
            ),
        )
    }

    override fun navigateTo21() {
        navigateTo(21)
    }

    override fun navigateToDashboardAction() {
        navigateTo(2131362495)
    }

    override fun navigateTo406() {
        navigateTo(406)
    }

    override fun navigateToPlace1410(place: SelectedItem) {
        val placeId = place.getItem<Place>().id
        navigateWithItem(
            1410,
            place,
            "placeId" to placeId,
        )
    }

    /**
     * The reservation travels as a JSON string under the key reservationItem, together with the
     * edit flag. navigateToReservationItem1304 sends the same two keys to 1304.
     */
    override fun navigateToReservationEdit1306(reservationJson: String, reservationEdit: Boolean) {
        navigateTo(
            1306,
            bundleOf(
                "reservationItem" to reservationJson,
                "reservationEdit" to reservationEdit,
            ),
        )
    }

    override fun navigateTo1409() {
        navigateTo(
            1409,
            bundleOf("showActionButtons" to false),
        )
    }

    /**
     * Unlike navigateToProductReservation1305, reservationId here is a non-null Long, so the key
     * always holds a number.
     */
    override fun navigateToReservation1309(
        productId: Long,
        reservationId: Long
    ) {
        navigateTo(
            1309,
            bundleOf(
                "productId" to productId,
                "reservationId" to reservationId
            ),
        )
    }

    override fun navigateTo400() {
        navigateTo(400)
    }

    override fun navigateTo2005() {
        navigateTo(2005)
    }

    /**
     * Falls back to 0L whenever the item, or the place unwrapped from it, is missing. For example,
     * a null placeItem short-circuits the safe calls and sends placeId = 0. Unlike the other
     * SelectedItem methods, this one uses plain navigateTo, so the item itself is not passed on.
     */
    override fun navigateToPlace40(placeItem: SelectedItem?) {
        val placeId = placeItem?.getItem<WidgetContent.Place?>()?.contentId ?: 0L
        navigateTo(
            40,
            bundleOf(
                "placeId" to placeId,
            ),
        )
    }

    override fun navigateTo83() {
        navigateTo(83)
    }

    override fun navigateTo1804() {
        navigateTo(1804)
    }

    override fun navigateTo202() {
        navigateTo(202)
    }

    /**
     * The provider goes into the bundle as cardProvider, and transferParams is passed positionally
     * as the extras.
     */
    override fun navigateTo60(accessCardProvider: AccessCardProvider, transferParams: FragmentNavigator.Extras?) {
        navigateTo(
            60,
            bundleOf(
                "cardProvider" to accessCardProvider,
            ),
            transferParams,
        )
    }

    override fun navigateTo80() {
        navigateTo(80)
    }

    override fun navigateToCompany1200(id: Long) {
        navigateTo(1200, bundleOf("companyId" to id))
    }

    /**
     * Reads the same WidgetContent.Place contentId as navigateToPlace40, but with no null
     * fallback, and passes the item through navigateWithItem.
     */
    override fun navigateToRetailer53(retailer: SelectedItem) {
        navigateWithItem(
            53,
            retailer,
            "placeId" to retailer.getItem<WidgetContent.Place>().contentId,
        )
    }

    override fun navigateToGuide(guide: SelectedItem) {
        val guideItemId = guide.getItem<GuideItem>().id
        navigateWithItem(
            39,
            guide,
            "guideItemId" to guideItemId,
        )
    }

    override fun navigateTo500() {
        navigateTo(500)
    }

    override fun navigateTo503() {
        navigateTo(503)
    }

    override fun navigateTo1406() {
        navigateTo(1406)
    }

    override fun navigateToCanteen17(canteen: SelectedItem) {
        val canteenId = canteen.getItem<WidgetContent.Lunch>().contentId
        navigateWithItem(
            17,
            canteen,
            "canteenItemId" to canteenId,
        )
    }

    override fun navigateTo33() {
        navigateTo(33)
    }

    override fun navigateToAccessCard75(accessCardProvider: AccessCardProvider, transferParams: FragmentNavigator.Extras?) {
        navigateTo(
            75,
            bundleOf(
                "cardProvider" to accessCardProvider,
            ),
            transferParams,
        )
    }

    override fun navigateTo1501() {
        navigateTo(1501)
    }

    override fun navigateTo909() {
        navigateTo(909)
    }

    override fun navigateTo1303() {
        navigateTo(1303)
    }

    /**
     * A missing productId is sent as 0L. For example, a reservation with productId null and id 7
     * sends productId = 0 and reservationId = 7. The item is unwrapped twice, once for each field.
     */
    override fun navigateToReservationProduct1308(productReservation: SelectedItem) {
        val product = productReservation.getItem<ProductReservation>().productId
        navigateWithItem(
            1308,
            productReservation,
            "productId" to (product ?: 0L),
            "reservationId" to productReservation.getItem<ProductReservation>().id,
        )
    }

    override fun navigateTo403() {
        navigateTo(403)
    }

    /**
     * The plate id goes into the deep link as a String, matching the parameter type.
     */
    override fun getLicensePlateIntent(
        context: Context,
        licensePlateId: String,
    ): PendingIntent {
        return DeepLinks.createPendingIntent(
            context = context,
            path = "licensePlateDetail",
            parameters = bundleOf(
                "licensePlateId" to licensePlateId,
            ),
        )
    }

    override fun navigateTo303() {
        navigateTo(303)
    }

    override fun navigateTo309() {
        navigateTo(309)
    }

    override fun navigateTo44() {
        navigateTo(44)
    }

    /**
     * A null reservation is put into the bundle as a null value under parkingReservation. A
     * non-null one must be a type the Bundle accepts, or bundleOf throws.
     */
    override fun navigateToParkingReservation1801(parkingReservation: ParkingReservation?) {
        navigateTo(1801, bundleOf("parkingReservation" to parkingReservation))
    }

    override fun navigateToEvent1000(event: SelectedItem) {
        navigateWithItem(
            1000,
            event,
            "eventItemId" to event.getItem<EventItem>().id,
        )
    }

    /**
     * The id is read from the invitation nested inside the widget item. navigateToInvitation42b
     * does the same through a local variable.
     */
    override fun navigateToInvitation42(
        invitation: SelectedItem,
        showOnlyMode: Boolean,
    ) {
        navigateWithItem(
            42,
            invitation,
            "invitationId" to invitation.getItem<WidgetContent.Invitation>().invitation.id,
            "showOnlyMode" to showOnlyMode,
        )
    }

    override fun navigateTo79() {
        navigateTo(79)
    }

    /**
     * The two !! operators throw NullPointerException when the post entry has no kind or no id.
     * The entry is read before navigateWithItem, so no navigation happens in that case.
     */
    override fun navigateToForum32(forum: SelectedItem) {
        val forumType = forum.getItem<WidgetContent.PostItem>().entry.kind!!
        val forumId = forum.getItem<WidgetContent.PostItem>().entry.id!!
        navigateWithItem(
            32,
            forum,
            "forumItemType" to forumType.toString(),
            "forumItemId" to forumId,
        )
    }

    override fun navigateTo42() {
        navigateTo(42)
    }

    /**
     * getDashboardIntentB and getDashboardIntentC make the same createPendingIntent call, with the
     * dashboard path and no parameters.
     */
    override fun getDashboardIntent(context: Context): PendingIntent =
        DeepLinks.createPendingIntent(
            context = context,
            path = "dashboard",
        )

    /**
     * A null SSO result is still stored under ssoUuidResult as a null value.
     */
    override fun navigateToSsoResult5(ssoUuidResult: String?) {
        navigateTo(5, bundleOf("ssoUuidResult" to ssoUuidResult))
    }

    override fun navigateTo701() {
        navigateTo(701)
    }

    override fun navigateToUserEmail302(userEmail: String) {
        navigateTo(302, bundleOf("userEmail" to userEmail))
    }

    override fun navigateTo25c() {
        navigateTo(25)
    }

    /**
     * Same keys and 0L fallback as navigateToReservationProduct1308. Here the values come from the
     * reservation nested in WidgetContent.ActiveReservation.
     */
    override fun navigateToWidgetReservation28(productReservation: SelectedItem) {
        val product = productReservation.getItem<WidgetContent.ActiveReservation>().reservation.productId
        navigateWithItem(
            28,
            productReservation,
            "productId" to (product ?: 0L),
            "reservationId" to productReservation.getItem<WidgetContent.ActiveReservation>().reservation.id,
        )
    }

    override fun navigateTo67() {
        navigateTo(67)
    }

    override fun navigateTo42b() {
        navigateTo(42)
    }

    override fun navigateToWebUrl70(webUrl: String) {
        navigateTo(70, bundleOf("webUrl" to webUrl))
    }

    override fun navigateToWebUrl74(webUrl: String?) {
        navigateTo(74, bundleOf("webUrl" to webUrl))
    }

    override fun navigateTo308() {
        navigateTo(308)
    }

    override fun navigateToCategory71(dashboardType: DashboardType, categoryName: String) {
        navigateTo(
            71,
            bundleOf(
                "dashboardType" to dashboardType,
                "category" to categoryName
            ),
        )
    }

    /**
     * Sends the same id and webUrl key as navigateToWebUrl70 and navigateToWebUrlB70.
     */
    override fun navigateToWebUrlA70(webUrl: String) {
        navigateTo(70, bundleOf("webUrl" to webUrl))
    }

    /**
     * Same dashboard path as getDashboardIntent, plus openMenu = true.
     */
    override fun getOpenMenuIntent(context: Context): PendingIntent =
        DeepLinks.createPendingIntent(
            context = context,
            path = "dashboard",
            parameters =
                bundleOf(
                    "openMenu" to true,
                ),
        )

    override fun navigateBackTo1502(extras: FragmentNavigator.Extras?) {
        navigateTo(1502, extras = extras)
    }

    override fun navigateTo76b() {
        navigateTo(76)
    }

    override fun navigateTo42c() {
        navigateTo(42)
    }

    /**
     * Sends the same keys to the same id as navigateToContentBlock52, with the id read from the
     * unwrapped ContentBlock. The item itself is not forwarded.
     */
    override fun navigateToContentBlockItem52(dashboardType: DashboardType, contentBlock: SelectedItem) {
        navigateTo(
            52,
            bundleOf(
                "dashboardType" to dashboardType,
                "contentBlockId" to contentBlock.getItem<ContentBlock>().id,
            ),
        )
    }

    override fun navigateTo401() {
        navigateTo(401)
    }

    override fun navigateToPopup6() {
        navigateTo(
            6,
            bundleOf("showPopup" to true),
        )
    }

    override fun navigateTo44b() {
        navigateTo(44)
    }

    /**
     * Only the product id is sent. Reservation ids are not part of this destination's arguments.
     */
    override fun navigateToReservationProduct1300(reservationProduct: SelectedItem) {
        val productId = reservationProduct.getItem<ReservationProduct>().id
        navigateWithItem(
            1300,
            reservationProduct,
            "productId" to productId,
        )
    }

    override fun navigateToBookingAsset2004(bookingAssetId: String, bookingId: String) {
        navigateTo(
            2004,
            bundleOf(
                "bookingAssetId" to bookingAssetId,
                "bookingId" to bookingId,
            ),
        )
    }

    override fun navigateTo38() {
        navigateTo(38)
    }

    override fun navigateTo307() {
        navigateTo(307)
    }

    /**
     * companyId comes from the item, while floorId is the caller's separate argument.
     */
    override fun navigateToCompanyFloor15(company: SelectedItem, id: Long) {
        val companyId = company.getItem<WidgetContent.CompanyItem>().company.id
        navigateWithItem(
            15,
            company,
            "companyId" to companyId,
            "floorId" to id,
        )
    }

    override fun navigateToInvitation42b(
        invitation: SelectedItem,
        showOnlyMode: Boolean,
    ) {
        val invitationEntity = invitation.getItem<WidgetContent.Invitation>().invitation
        navigateWithItem(
            42,
            invitation,
            "invitationId" to invitationEntity.id,
            "showOnlyMode" to showOnlyMode,
        )
    }

    override fun getDashboardIntentB(context: Context): PendingIntent =
        DeepLinks.createPendingIntent(
            context = context,
            path = "dashboard",
        )

    override fun navigateTo79b() {
        navigateTo(79)
    }

    override fun navigateTo16() {
        navigateTo(16)
    }

    override fun navigateTo1102() {
        navigateTo(1102)
    }

    /**
     * Sends the same keys to 32 as navigateToForum32, but from a ForumListItem and without !!
     * checks.
     */
    override fun navigateToForumListItem32(forumListItem: SelectedItem) {
        val forumListType = forumListItem.getItem<ForumListItem>().type
        val forumListId = forumListItem.getItem<ForumListItem>().id
        navigateWithItem(
            32,
            forumListItem,
            "forumItemType" to forumListType.toString(),
            "forumItemId" to forumListId,
        )
    }

    override fun navigateTo64() {
        navigateTo(64)
    }

    /**
     * Sends only the flag, so the receiving dialog gets no cardProvider key from this call.
     */
    override fun navigateToDismissCardDialog61() {
        navigateTo(
            61,
            bundleOf(
                "preventClosingDialog" to false
            ),
        )
    }

    override fun navigateToWebUrlB70(webUrl: String) {
        navigateTo(70, bundleOf("webUrl" to webUrl))
    }

    /**
     * The whole reservation object is sent under parkingReservation, not just an id. bundleOf
     * therefore needs it to be a type a Bundle can hold.
     */
    override fun navigateToParkingReservation63(parkingReservation: SelectedItem) {
        navigateWithItem(
            63,
            parkingReservation,
            "parkingReservation" to parkingReservation.getItem<WidgetContent.ParkingReservationItem>().reservation,
        )
    }

    override fun navigateTo63() {
        navigateTo(63)
    }

    override fun navigateTo79c() {
        navigateTo(79)
    }

    override fun navigateToActionsHidden300() {
        navigateTo(300, bundleOf("showActionButtons" to false))
    }

    /**
     * The item is unwrapped once and reused for both fields. A null productId is sent as 0L, the
     * same way as in navigateToReservationProduct1308.
     */
    override fun navigateToReservationProduct28(productReservation: SelectedItem) {
        val reservationItem = productReservation.getItem<ProductReservation>()
        val product = reservationItem.productId
        navigateWithItem(
            28,
            productReservation,
            "productId" to (product ?: 0L),
            "reservationId" to reservationItem.id,
        )
    }

    override fun getDashboardIntentC(context: Context): PendingIntent =
        DeepLinks.createPendingIntent(
            context = context,
            path = "dashboard",
        )

    override fun navigateTo16b() {
        navigateTo(16)
    }

    override fun getForumDetailIntent(context: Context, forumItemType: ForumItemType, forumItemId: Long): PendingIntent {
        return DeepLinks.createPendingIntent(
            context = context,
            path = "forumDetail",
            parameters = bundleOf(
                "forumItemId" to forumItemId,
                "forumItemType" to forumItemType.toString()
            ),
        )
    }

    override fun navigateTo902() {
        navigateTo(902)
    }

    override fun navigateToUserEmail407(userEmail: String) {
        navigateTo(407, bundleOf("userEmail" to userEmail))
    }

    override fun navigateToReservationItem1304(reservationJson: String, reservationEdit: Boolean) {
        navigateTo(
            1304,
            bundleOf(
                "reservationItem" to reservationJson,
                "reservationEdit" to reservationEdit,
            ),
        )
    }

    override fun navigateTo82() {
        navigateTo(82)
    }

    /**
     * Joda's MutableInterval is Serializable, so bundleOf accepts it. A null selectedTime is
     * stored as a null value.
     */
    override fun navigateToBookingAsset2000(
        bookingAssetId: String,
        selectedTime: MutableInterval?
    ) {
        navigateTo(
            2000,
            bundleOf(
                "bookingAssetId" to bookingAssetId,
                "selectedTime" to selectedTime,
            ),
        )
    }

    override fun navigateTo301(userEmail: String) {
        navigateTo(
            301,
            bundleOf("userEmail" to userEmail)
        )
    }

    override fun navigateTo1504() {
        navigateTo(1504)
    }

    /**
     * The id comes from the booking item's data and travels as bookingId, the same key that
     * navigateToBooking2003 fills from a String.
     */
    override fun navigateToBooking81(booking: SelectedItem) {
        navigateWithItem(
            81,
            booking,
            "bookingId" to booking.getItem<WidgetContent.BookingItem>().data.id,
        )
    }

    override fun navigateToActionsHidden1407() {
        navigateTo(
            1407,
            bundleOf("showActionButtons" to false),
        )
    }

    override fun navigateTo14() {
        navigateTo(14)
    }

    override fun navigateBackTo36(extras: FragmentNavigator.Extras?) {
        navigateTo(36, extras = extras)
    }

    /**
     * When a list is given, the start index is its indexOf the selected image. For example, images
     * [a, b, c] with b selected start at 1. An image absent from the list gives indexOf's -1. The
     * Gallery is serialized to a JSON string, so only that string crosses into the bundle.
     */
    override fun navigateToGallery69(selectedImage: Image, images: List<Image>?) {
        // The gallery opens on the selected image, alone when no image list is given
        val gallery = Gallery(
            images ?: listOf(selectedImage),
            images?.indexOf(selectedImage) ?: 0,
        )
        navigateTo(69, bundleOf("galleryJson" to JsonMapper.toJson(gallery)))
    }

    /**
     * A bundle exists only for a non-null type. In that case the type is sent as a string with
     * singlePage = true to 705. A null type takes the R.id action from the dashboard to the forum
     * list, with no arguments.
     */
    override fun navigateToForumList705(forumListType: ForumListType?) {
        val bundle = forumListType?.let {
            bundleOf(
                "forumListType" to it.toString(),
                "singlePage" to true
            )
        }
        bundle?.let {
            navigateTo(705, it)
        } ?: run {
            navigateTo(R.id.action_dashboardFragment_to_forumListFragment)
        }
    }

    override fun navigateBackTo24(transferParams: FragmentNavigator.Extras?) {
        navigateTo(24, extras = transferParams)
    }

    override fun navigateTo907() {
        navigateTo(907)
    }

    override fun navigateTo47() {
        navigateTo(47)
    }

    override fun navigateTo903() {
        navigateTo(903)
    }

    override fun navigateTo1201() {
        navigateTo(1201)
    }

    override fun navigateTo305() {
        navigateTo(305)
    }

    override fun navigateTo1307() {
        navigateTo(1307)
    }

    override fun navigateTo402() {
        navigateTo(402)
    }

    /**
     * The profile arrives already serialized as JSON and is passed on as a String.
     */
    override fun navigateTo906(profileJson: String) {
        navigateTo(
            906,
            bundleOf(
                "profileJson" to profileJson,
            ),
        )
    }

    override fun navigateTo304() {
        navigateTo(304)
    }

    override fun navigateTo1500() {
        navigateTo(1500)
    }

    override fun navigateTo1103() {
        navigateTo(1103)
    }

    override fun navigateTo73() {
        navigateTo(73)
    }

    override fun navigateTo1302() {
        navigateTo(1302)
    }

    /**
     * A null plate is stored as a null value. preselectActive is always sent.
     */
    override fun navigateToLicensePlate62(licensePlate: LicensePlate?, preselectActive: Boolean) {
        navigateTo(
            62,
            bundleOf(
                "licensePlate" to licensePlate,
                "preselectActive" to preselectActive
            ),
        )
    }

    override fun navigateTo2002() {
        navigateTo(2002)
    }

    override fun navigateToEvent20(event: SelectedItem) {
        val eventId = event.getItem<WidgetContent.Event>().contentId
        navigateWithItem(
            20,
            event,
            "eventItemId" to eventId,
        )
    }

    override fun navigateTo1405() {
        navigateTo(1405)
    }

    override fun navigateToParkingReservation72(parkingReservation: ParkingReservation) {
        navigateTo(72, bundleOf("parkingReservation" to parkingReservation))
    }

    override fun navigateTo50() {
        navigateTo(50)
    }

    override fun navigateTo501() {
        navigateTo(501)
    }

    /**
     * The Booking object itself goes into the bundle, so it must be a type bundleOf accepts.
     * Otherwise the call throws IllegalArgumentException.
     */
    override fun navigateToBooking2001(
        booking: Booking,
        bookingAssetId: String
    ) {
        navigateTo(
            2001,
            bundleOf(
                "booking" to booking,
                "bookingAssetId" to bookingAssetId,
            ),
        )
    }

    /**
     * Same id and key as navigateToParkingReservation72.
     */
    override fun navigateToParkingReservation72b(parkingReservation: ParkingReservation) {
        navigateTo(72, bundleOf("parkingReservation" to parkingReservation))
    }

    /**
     * The product id is the widget item's contentId, and no reservation id is sent.
     */
    override fun navigateToReservationProductItem26(reservationProductItem: SelectedItem) {
        val reservationProduct = reservationProductItem.getItem<WidgetContent.ReservationProduct>()
        navigateWithItem(
            26,
            reservationProductItem,
            "productId" to reservationProduct.contentId,
        )
    }

    override fun navigateTo21b() {
        navigateTo(21)
    }

    override fun navigateToGuideItem1404(guideItem: SelectedItem) {
        val itemId = guideItem.getItem<GuideItem>().id
        navigateWithItem(
            1404,
            guideItem,
            "guideItemId" to itemId,
        )
    }

    /**
     * Unlike navigateToCompanyFloor15, the item is unwrapped as a plain Company rather than a
     * widget item.
     */
    override fun navigateToCompanyFloor600(company: SelectedItem, floorId: Long) {
        val companyId = company.getItem<Company>().id
        navigateWithItem(
            600,
            company,
            "companyId" to companyId,
            "floorId" to floorId,
        )
    }

    override fun navigateToAccessCard59(accessCardProvider: AccessCardProvider) {
        navigateTo(
            59,
            bundleOf(
                "cardProvider" to accessCardProvider,
            ),
        )
    }

    /**
     * The explicit null is the arguments parameter, so transferParams lands in the extras
     * position.
     */
    override fun navigateBackTo66(transferParams: FragmentNavigator.Extras?) {
        navigateTo(66, null, transferParams)
    }

    override fun navigateTo1503() {
        navigateTo(1503)
    }

    override fun navigateTo702() {
        navigateTo(702)
    }

    // The dashboard view models' names for the screens above.
    override fun openMyProfile(extras: FragmentNavigator.Extras?) = navigateBackTo24(extras)

    /**
     * Uses the R.id destination rather than a numeric id, with no arguments.
     */
    override fun navigateToProfile() {
        navigateTo(R.id.navigation_profile)
    }

    /**
     * These one-line overrides only forward to the numbered methods above, so each shares its
     * target's destination and bundle keys.
     */
    override fun navigateToSettings() = navigateTo25()

    override fun navigateToReservations() = navigateTo1302()

    override fun navigateWithExtras(extras: FragmentNavigator.Extras?) = navigateBackTo36(extras)

    override fun navigateToAccessCard(accessCardProvider: AccessCardProvider) = navigateToAccessCard59(accessCardProvider)

    override fun navigateToAccessCardWithExtras(accessCardProvider: AccessCardProvider, extras: FragmentNavigator.Extras?) =
        navigateTo60(accessCardProvider, extras)

    override fun navigateToAccessCardDetails(accessCardProvider: AccessCardProvider, extras: FragmentNavigator.Extras?) =
        navigateToAccessCard75(accessCardProvider, extras)

    // The agreements and the signed-out start are the sign-in flow's screens.
    override fun navigatePrivacyPolicy() = get<AuthNavigator>().toPrivacyPolicy()

    /**
     * AuthNavigator is looked up through Koin on every call, so this class keeps no reference to
     * it.
     */
    override fun navigateTermsAndConditions() = get<AuthNavigator>().toTermsAndConditions()

    override fun navigateSignedOut() = get<AuthNavigator>().toSignIn()

    // The profile flow: the manual verification screen is not in the graph yet; the flow goes on as a
    // sign-in does (the agreements not yet accepted, then the home tab).
    override fun navigateToManualVerification() = Timber.w("The manual verification screen is not in the graph yet")

    /**
     * The three arguments are resolved from Koin by the parameter types that openSignedIn
     * declares. All three, and SessionViewModel, must be registered in Koin, or get() throws when
     * this is called.
     */
    override fun navigateNext() {
        get<SessionViewModel>().openSignedIn(get(), get(), get())
    }
}
