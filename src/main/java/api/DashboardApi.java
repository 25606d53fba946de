package api;

import com.mitanix.feature_dashboard.data.json.response.GetContentBlockListResponseJson;
import com.mitanix.feature_dashboard.data.json.response.GetContentBlockResponseJson;
import com.mitanix.feature_dashboard.data.json.response.GetDashboardResponseJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * REST calls of the dashboards: one dashboard's widget list by its key, and the content blocks.
 */
public interface DashboardApi {

    @GET("dashboards/{key}")
    Call<GetDashboardResponseJson> getDashboard(@Path("key") String key);

    /**
     * All content blocks, or only one dashboard's when dashboard is given; paginate false asks for
     * the whole list at once.
     */
    @GET("content-blocks")
    Call<GetContentBlockListResponseJson> getContentBlocks(@Query("dashboard") String dashboard, @Query("paginate") boolean paginate);

    @GET("content-blocks/{contentBlockId}")
    Call<GetContentBlockResponseJson> getContentBlock(@Path("contentBlockId") long contentBlockId);

    /**
     * The default arguments of getContentBlocks (dashboard = null, paginate = false) in the form
     * the Java callers use: each bit of mask set takes the default for that parameter.
     */
    final class DefaultImpls {
        /**
         * Holds only static helpers and is never instantiated.
         */
        private DefaultImpls() {
        }

        /**
         * Bit 1 of mask defaults dashboard to null, and bit 2 defaults paginate to false. Example:
         * mask 3 calls getContentBlocks(null, false) whatever was passed; mask 0 passes both
         * values through.
         */
        public static Call<GetContentBlockListResponseJson> getContentBlocks$default(DashboardApi api, String dashboard, boolean paginate, int mask, Object marker) {
            return api.getContentBlocks((mask & 1) != 0 ? null : dashboard, (mask & 2) != 0 ? false : paginate);
        }
    }
}
