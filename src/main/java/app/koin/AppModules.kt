package app.koin

import booking.bookingModule
import access2.AccessStatusViewModel
import access2.BadgeDataLoader
import access2.BlacklistCheckViewModel
import access2.CardLimitsRepository
import access2.ParkingRepository
import access2.UserPhotoLoader
import android.content.SharedPreferences
import access2.accessModule
import api.AccessApi
import app.api.CustomerLinkApi
import app.api.DeviceTokenApi
import app.api.UserApi
import app.auth.api.AuthApi
import api.ReportApi
import app.report.submit.ReportSubmitter
import auth.verification.CompanyCheckUseCase
import auth.verification.ResetAppStateUseCase
import auth.verification.VerifyCodeUseCase
import app.dashboard.dashboardModule
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.di.CodeVerificationViewModelFactory
import app.di.QrCodeViewModelFactory
import app.di.UpdatedAppViewModelFactory
import app.di.WebViewViewModelFactory
import app.navigation.ReservationDetailRepository
import app.settings.SettingsRepository
import logging.LoggerConfig
import navigation.AppAuthNavigator
import navigation.AuthNavigator
import navigation.IntentFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.swp.R
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import qe.BadgeAccessApi
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.AppStateRepository
import repository.CustomLinkListRepository
import repository.CustomLinkRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import settingsapi.SettingsApi
import usecase.ContinueAnonymouslyUseCase
import usecase.ResendVerificationCodeUseCase
import java.util.concurrent.TimeUnit

/**
 * The back end's base URL: the system property "swp.baseUrl" when set (tests point it at their
 * loopback server), else the string resource swp_base_url.
 */
fun baseUrl(context: android.content.Context): String =
    System.getProperty("swp.baseUrl") ?: context.getString(R.string.swp_base_url)

/** The HTTP client, JSON and Retrofit. */
val networkModule = module {
    // One Moshi instance, shared by the Retrofit converter.
    single { Moshi.Builder().build() }
    single {
        // The repository is resolved once, but the interceptor reads its token on every request,
        // so a sign-in or sign-out after the client is built still applies.
        val appStateRepository = get<AppStateRepository>()
        OkHttpClient.Builder()
            // The signed-in session's access token goes with every request.
            .addInterceptor { chain ->
                val token = appStateRepository.liveData.value?.token?.accessToken
                // With no token the request goes out unchanged. header() replaces any
                // Authorization header the caller set.
                chain.proceed(
                    if (token == null) chain.request()
                    else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    // The base URL is read only when this single is first built, so setting "swp.baseUrl" later
    // has no effect on this Retrofit.
    single {
        Retrofit.Builder()
            .baseUrl(baseUrl(androidContext()))
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .build()
    }
    single { get<Retrofit>().create(SettingsApi::class.java) }
    single { get<Retrofit>().create(UserApi::class.java) }
    single { get<Retrofit>().create(AuthApi::class.java) }
    single { get<Retrofit>().create(ReportApi::class.java) }
    single { get<Retrofit>().create(DeviceTokenApi::class.java) }
    single { get<Retrofit>().create(CustomerLinkApi::class.java) }
    single { get<Retrofit>().create(BadgeAccessApi::class.java) }
    single { get<Retrofit>().create(AccessApi::class.java) }
}

/** Analytics, the app-wide repositories and the main activity's navigator. */
val appModule = module {
    // Built from the application context; one instance for the app's lifetime.
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { AppStateRepository() }
    single { SettingsRepository(get()) }
    single { SignedInUserRepository(get()) }
    single { SiteRepository(get(), get()) }
    single { CustomLinkListRepository(get()) }
    // one per entity: the entity's uuid is the parameter
    factory { params -> CustomLinkRepository(params.getOrNull<String>(), get()) }
    // This is app.navigation.ReservationDetailRepository, a different class from the
    // per-reservation one in reservationsModule.
    single { ReservationDetailRepository() }
    single { IntentFactory() }
    // sign-in: the e-mailed code's check and the approval state's reset
    factory { VerifyCodeUseCase(get(), get(), get(), get()) }
    factory { ResetAppStateUseCase(get(), get()) }
    factory { CompanyCheckUseCase(get()) }
    factory { ResendVerificationCodeUseCase(get()) }
    factory { ContinueAnonymouslyUseCase(get()) }
    single<AuthNavigator> { AppAuthNavigator() }
    // signing out: the back end ends the session, the app forgets it
    factory { session.SignOutUseCase(get(), get(), get(), get()) }
    // the report form's submit (its photos are uploaded through WorkManager)
    factory { ReportSubmitter(get(), get(), get()) }
    single { LoggerConfig() }
    // The access status (device state, warnings) and the blacklist check that App starts.
    single { ParkingRepository() }
    // Singles, so the access status and every screen that injects these share one instance.
    single { CardLimitsRepository(get(), get()) }
    single { BadgeDataLoader(get(), get()) }
    single { UserPhotoLoader(get(), get()) }
    // A plain single, not a Koin viewModel, so it is never cleared with a screen and lives as long
    // as the app.
    single { AccessStatusViewModel(get(), get(), get(), get(), get(), get(), get()) }
    single { BlacklistCheckViewModel(get(), get(), get()) }
    // The access library's store (keys, card state): encrypted with a key from the Android keystore.
    single<SharedPreferences> {
        // The key scheme must stay AES256_GCM and the file name "access", or data already stored
        // becomes unreadable or is left behind. Keys use SIV, which is deterministic, so a key
        // name can still be looked up.
        EncryptedSharedPreferences.create(
            androidContext(),
            "access",
            MasterKey.Builder(androidContext()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }
}

/** Push notifications: the push-token registration (the dashboard runs it). */
val pushModule = module {
    factory { app.session.PushTokenManager(get(), get(), get()) }
}

/** The screens' view models, built by the factories in app.di from the fragment arguments. */
val viewModelModule = module {
    viewModel(definition = QrCodeViewModelFactory)
    viewModel(definition = CodeVerificationViewModelFactory)
    viewModel(definition = WebViewViewModelFactory)
    viewModel(definition = UpdatedAppViewModelFactory)
}

/** Every Koin module of the app, for startKoin in App. */
fun appModules(): List<Module> =
    listOf(networkModule, appModule, viewModelModule, pushModule, profileModule, dashboardModule, bookingModule, auth.authModule, featuresModule, accessModule, baseModule, app.navigation.navigatorModule, app.di.dialogsModule, features2Module, reservationsModule)
