/*
 * Lists the products from ProductListViewModel, one row each with its name and description, and
 * rebuilds the rows on every update. Tapping a row calls navigateToReservationProduct1300 with the
 * product and its position in the list. refresh is called after the observer is attached.
 */
package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.builders.NavRequest
import com.mitanix.feature_reservation.ui.viewmodel.ProductListViewModel
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The reservable products (code 1303); a tap opens the product (1300). */
class ProductListFragment : Fragment(R.layout.fragment_product_list) {

    private val viewModel: ProductListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.productList)
        viewModel.products.observe(viewLifecycleOwner) { products ->
            list.removeAllViews()
            // A null list clears the rows and adds none.
            products.orEmpty().forEachIndexed { position, product ->
                addReservationRow(list, product.name, product.description) {
                    get<EconomicHubNavigator>().navigateToReservationProduct1300(NavRequest(product, position = position))
                }
            }
        }
        viewModel.refresh()
    }
}
