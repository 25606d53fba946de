/*
 * Builds the signed-in app's Koin against the local back end and loads access roles, the pre-call
 * elevators setting and the company detail through their repositories, checking the seeded user's
 * values.
 */
package profile

import backend.BackendServer
import booking.endApp
import booking.signedInApp
import com.mitanix.baseapp.domain.entity.CompanyDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CompanyDetailRepository
import reservation3.AccessRole

/** The edit screen's repositories from the app's Koin, against the back-end stand-in's seeded user. */
@RunWith(RobolectricTestRunner::class)
class ProfileRepositoriesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The back end is restarted once per class, so the tests see the seeded data from a
            // fresh start.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun theUsersRolesPreCallElevatorsAndCompanyDetailLoad() {
        val koin = signedInApp()
        val roles = koin.get<AccessRolesRepository>().load() as List<AccessRole>
        assertEquals(listOf("Office"), roles.map { it.name })

        val preCall = koin.get<PreCallElevatorsRepository>()
        // what load brings is kept (it was dropped before)
        assertEquals(false, preCall.getValue())
        // load returns the fetched value, and getValue then gives it back.
        assertEquals(true, preCall.load())
        assertEquals(true, preCall.getValue())

        val company: CompanyDetail = koin.get<CompanyDetailRepository>().fetchData()!!
        assertEquals(10L, company.companyId)
        assertEquals("Parkview Services", company.name)
        assertTrue(company.logo?.url!!.endsWith("/logo.png"))
    }
}
