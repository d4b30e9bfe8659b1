/*
 * Builds the application's object graph and hands dependencies to activities, services, views and
 * helper objects. Construction goes through the builder, which requires an ApplicationModule and
 * default-constructs every other module before the private constructor calls initialize.
 * initialize wires one Provider field per dependency, and each factory receives the providers it
 * needs as arguments. Most providers are wrapped in DoubleCheck, so they build their object on the
 * first get() and return that same object afterwards. The inject methods then read from those
 * providers and pass the results to per-type setter helpers, so nothing is built until something
 * is first injected.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ActivityViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.CheckInActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBaseActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBaseActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ToolbarConfigInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.BookingFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.ManagerFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.MobileAccessSdkFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.RestAdapterFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.RestClientFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.RestServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.SdkComponentFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.StorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.ReaderScanner;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.ScanCallbackBinder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AssignmentSync;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AssignmentSyncFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AssignmentSyncProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di.ConversationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di.ConversationRepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AccessPointsApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AtomLinkApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.ForceUpdateApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.LegalConsentApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.ControllerFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.ForceUpdateModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.InteractorFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.KeyRepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.KeyServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.LegalConsentModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.LockInfoModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.PollAtomLinkModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.PresenterFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.RepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.RoomServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.DatabaseModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.LastSeenIndexDao_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.MessageDao_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyFeedbackResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ResultFieldSetters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.BaseUnregisterPresenter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.PresenterFieldSetter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.FcmRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module.NotificationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module.NotificationModuleFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.LocalMessageSource;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di.LocalMessageSourceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di.MessageApiFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di.MessageModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di.MessageRepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.ApiFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.AuthHeaderInterceptor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.CacheDirFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.CacheFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.ClientFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.FullClientFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.GsonFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.HeaderInterceptor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.HeaderInterceptorFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.NetworkModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.OkHttpClientBuilderFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.OkHttpClientFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.PicassoFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.RetrofitFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api.ReservationAPI;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di.ReservationApiFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di.ReservationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di.ReservationsInteractorFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.AssignmentServiceInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.AssignmentSyncAccessor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.AssignmentSyncManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncAssignmentService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsPresenterFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.DeviceStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationWatcherFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.StorageModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di.ServiceProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di.ServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ApiServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ContextProvidedFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ApiModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * One instance holds all shared state: every Provider field is assigned once in initialize and
 * only read afterwards, so each DoubleCheck-wrapped dependency is shared across all inject calls
 * on the same component.
 */
public final class AppComponent implements ApplicationComponent {
  /**
   * Not wrapped in DoubleCheck, so nothing in this class caches it; it is shared only in the sense
   * that messageViewModel and developerSettingsViewModel are both built from this one provider.
   */
  private Provider<ConnectivityChecker> connectivityChecker;

  private Provider<MessageViewModel> messageViewModel;

  private Provider<ConversationRepository> conversationRepository;

  private Provider<ConversationViewModel> conversationViewModel;

  /**
   * Despite its name, this field holds the UnlockService provider built by ServiceProvider.create
   * from the message DAOs, message API and session storage.
   */
  private Provider<UnlockService> serviceProvider;

  private Provider<UnlockViewModel> unlockViewModel;

  private Provider<MobileKeysUpdater> mobileKeysUpdater;

  private Provider<ReservationAPI> reservationApi;

  private Provider<ReservationRepository> reservationRepository;

  private Provider<ReservationsInteractor> reservationsInteractor;

  private Provider<LockInfoStorage> lockInfoStorage;

  private Provider<NotificationScheduler> notificationScheduler;

  private Provider<MobileKeyMapper> mobileKeyMapper;

  private Provider<ReservationViewModel> reservationViewModel;

  private Provider<DeveloperSettingsViewModel> developerSettingsViewModel;

  private Provider<LegalConsentApi> legalConsentApi;

  private Provider<AtomLinkApi> atomLinkApi;

  private Provider<PollAtomLinkRepository> pollAtomLinkRepository;

  private Provider<LegalConsentStorage> legalConsentStorage;

  private Provider<LegalConsentVersionRepository> legalConsentVersionRepository;

  private Provider<RegisterViewModel> registerViewModel;

  private Provider<AccessPointsApi> accessPointsApi;

  private Provider<AccessPointRepository> accessPointRepository;

  private Provider<ForceUpdateApi> forceUpdateApi;

  private Provider<ForceUpdateRepository> forceUpdateRepository;

  private Provider<ApplicationSyncViewModel> applicationSyncViewModel;

  private Provider<AwaitingConfirmationViewModel> awaitingConfirmationViewModel;

  private Provider<FcmRepository> fcmRepository;

  private Provider<AuthHeaderInterceptor> authHeaderInterceptor;

  /**
   * A second OkHttpClient that takes the same cache, logging and header interceptor as httpClient
   * plus authHeaderInterceptor; within this class only picasso is built from it, while retrofit
   * uses httpClient.
   */
  private Provider<OkHttpClient> fullClient;

  private Provider<Picasso> picasso;

  private Provider<Context> context;

  private Provider<LockServiceCodeList> lockServiceCodeList;

  private Provider<MobileKeyManager> mobileKeyManager;

  private Provider<File> cacheFile;

  private Provider<Cache> cache;

  /**
   * Holds a provider of HttpLoggingInterceptor.Logger, whatever its name suggests;
   * OkHttpClientFactory turns it into the logging interceptor stored in okHttpClient.
   */
  private Provider<HttpLoggingInterceptor.Logger> okHttpClientBuilder;

  /**
   * Provider of the HttpLoggingInterceptor shared by both httpClient and fullClient.
   */
  private Provider<HttpLoggingInterceptor> okHttpClient;

  private Provider<HeaderInterceptor> headerInterceptor;

  /**
   * Client for every Retrofit-based API in the graph: it is built from the disk cache, the logging
   * interceptor and the header interceptor, but not the auth header interceptor.
   */
  private Provider<OkHttpClient> httpClient;

  private Provider<Gson> gson;

  /**
   * Single Retrofit instance; reservationApi, messageApi, legalConsentApi, atomLinkApi,
   * accessPointsApi, forceUpdateApi and guestService are all created from it, so they share one
   * base client and one Gson.
   */
  private Provider<Retrofit> retrofit;

  private Provider<GuestService> guestService;

  private Provider<RestCaller> restCaller;

  private Provider<GuestApiClient> guestApiClient;

  private Provider<MobileAccessApi> mobileAccessApi;

  private Provider<ReservationStorage> reservationStorage;

  private Provider<AssignmentStorage> assignmentStorage;

  private Provider<AssignmentSync> assignmentSync;

  /**
   * The database singleton behind both messageDao and lastSeenIndexDao, so the two DAOs always
   * come from the same database object.
   */
  private Provider<HmaDatabase> database;

  private Provider<MessageDao> messageDao;

  private Provider<LastSeenIndexDao> lastSeenIndexDao;

  private Provider<MessageApi> messageApi;

  /**
   * Built by ReservationWatcherFactory and shared by the message repository, the unlock service,
   * reservation repository, atom link polling, legal consent, access points, FCM repository and
   * the auth header interceptor.
   */
  private Provider<SessionStorage> sessionStorage;

  private Provider<MessageRepository> messageRepository;

  private Provider<LocalMessageSource> localMessageSource;

  private final AppComponent component;

  /**
   * Private so that instances come only from Builder.build, which guarantees every argument is
   * non-null; the argument order must match initialize exactly because both take seventeen
   * positional module parameters, two of them of types named ServiceFactory.
   */
  private AppComponent(
      ApplicationModule applicationModuleParam,
      NetworkModule networkModuleParam,
      MessageModule messageModuleParam,
      StorageModule storageModuleParam,
      DatabaseModule databaseModuleParam,
      ApiModule utilModuleParam,
      ConversationModule conversationModuleParam,
      NotificationModule notificationModuleParam,
      ServiceFactory serviceFactoryParam,
      com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.ServiceFactory apiModuleParam,
      BookingFactory bookingFactoryParam,
      AssignmentSyncFactory assignmentSyncFactoryParam,
      LegalConsentModule legalConsentModuleParam,
      LockInfoModule lockInfoModuleParam,
      ForceUpdateModule forceUpdateModuleParam,
      PollAtomLinkModule pollAtomLinkModuleParam,
      ReservationModule reservationModuleParam) {
    this.component = this;
    // Wiring has to run inside the constructor so that every Provider field is set before any
    // inject method can be reached through the returned instance.
    initialize(
        applicationModuleParam,
        networkModuleParam,
        messageModuleParam,
        storageModuleParam,
        databaseModuleParam,
        utilModuleParam,
        conversationModuleParam,
        notificationModuleParam,
        serviceFactoryParam,
        apiModuleParam,
        bookingFactoryParam,
        assignmentSyncFactoryParam,
        legalConsentModuleParam,
        lockInfoModuleParam,
        forceUpdateModuleParam,
        pollAtomLinkModuleParam,
        reservationModuleParam);
  }

  /**
   * Each call returns a fresh Builder, so components built from separate builders hold separate
   * singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  // View model class -> provider, consumed by ViewModelFactory
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
    // The eight passed to newMapBuilder is the expected entry count and matches the eight put
    // calls; adding a view model means adding a put here and raising that count. The raw Provider
    // casts let each typed provider be stored as a Provider of ViewModel.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
        .put(MessageViewModel.class, ((Provider) messageViewModel))
        .put(ConversationViewModel.class, ((Provider) conversationViewModel))
        .put(UnlockViewModel.class, ((Provider) unlockViewModel))
        .put(ReservationViewModel.class, ((Provider) reservationViewModel))
        .put(DeveloperSettingsViewModel.class, ((Provider) developerSettingsViewModel))
        .put(RegisterViewModel.class, ((Provider) registerViewModel))
        .put(ApplicationSyncViewModel.class, ((Provider) applicationSyncViewModel))
        .put(AwaitingConfirmationViewModel.class, ((Provider) awaitingConfirmationViewModel))
        .build();
  }

  /**
   * Every call creates a new ViewModelFactory around a newly built map, so an activity given the
   * factory through several setters receives separate factory objects that all share the same
   * underlying providers.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(viewModelProviders());
  }

  /**
   * A new ImageLoader is created per call, but they all wrap the one Picasso instance because the
   * picasso provider is DoubleCheck-wrapped.
   */
  private ImageLoader widgetDependencies() {
    return new ImageLoader(picasso.get());
  }

  /**
   * Order matters throughout: each create call receives a Provider field by value, so a field must
   * be assigned above any line that passes it; moving a line below one of its users would hand
   * that factory a null provider. Nothing is instantiated here, only provider objects, so the
   * heavy objects appear lazily on first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam,
      final MessageModule messageModuleParam,
      final StorageModule storageModuleParam,
      final DatabaseModule databaseModuleParam,
      final ApiModule utilModuleParam,
      final ConversationModule conversationModuleParam,
      final NotificationModule notificationModuleParam,
      final ServiceFactory serviceFactoryParam,
      final com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.ServiceFactory apiModuleParam,
      final BookingFactory bookingFactoryParam,
      final AssignmentSyncFactory assignmentSyncFactoryParam,
      final LegalConsentModule legalConsentModuleParam,
      final LockInfoModule lockInfoModuleParam,
      final ForceUpdateModule forceUpdateModuleParam,
      final PollAtomLinkModule pollAtomLinkModuleParam,
      final ReservationModule reservationModuleParam) {
    // The root of the graph; the cache directory, storages, database, lock info, notification
    // scheduler, Picasso, mobile key manager and assignment sync all take this provider.
    this.context = DoubleCheck.provider(ApplicationContextFactory.create(applicationModuleParam));
    // The lock service code list is shared by mobileKeyManager and by injectReaderScanner, so both
    // see the same instance.
    this.lockServiceCodeList =
        DoubleCheck.provider(ApiServiceFactory.create(utilModuleParam));
    // Combines context and the lock service code list; as DoubleCheck-wrapped it is the single
    // MobileKeyManager reached by the application, by mobileAccessApi and by mobileKeysUpdater.
    this.mobileKeyManager =
        DoubleCheck.provider(ManagerFactory.create(apiModuleParam, context, lockServiceCodeList));
    // The cache chain runs context then cacheFile then cache; the first get() on httpClient or
    // fullClient resolves all three in that order.
    this.cacheFile = DoubleCheck.provider(CacheDirFactory.create(networkModuleParam, context));
    this.cache =
        DoubleCheck.provider(CacheFactory.create(networkModuleParam, cacheFile));
    // Logger provider feeding the logging interceptor on the next assignment; both are scoped, so
    // both clients share a single logger and interceptor.
    this.okHttpClientBuilder =
        DoubleCheck.provider(OkHttpClientBuilderFactory.create(networkModuleParam));
    this.okHttpClient =
        DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, okHttpClientBuilder));
    this.headerInterceptor =
        DoubleCheck.provider(HeaderInterceptorFactory.create(networkModuleParam));
    // The header interceptor is created by a separate factory from authHeaderInterceptor and is
    // added to both clients.
    this.httpClient =
        DoubleCheck.provider(
            ClientFactory.create(networkModuleParam, cache, okHttpClient, headerInterceptor));
    // One Gson instance is used for Retrofit's serialization; every API built from retrofit
    // therefore shares the same JSON settings.
    this.gson = DoubleCheck.provider(GsonFactory.create(networkModuleParam));
    // Retrofit depends on httpClient and gson, so the first API call through any Retrofit API
    // resolves context, cacheFile, cache, logger, logging interceptor, header interceptor,
    // httpClient and gson before Retrofit itself.
    this.retrofit =
        DoubleCheck.provider(RetrofitFactory.create(networkModuleParam, httpClient, gson));
    // The guest REST stack is a chain of four scoped links: retrofit to guestService, then
    // restCaller, then guestApiClient, then mobileAccessApi, and each link takes only the one
    // before it.
    this.guestService =
        DoubleCheck.provider(RestAdapterFactory.create(apiModuleParam, retrofit));
    this.restCaller =
        DoubleCheck.provider(RestServiceFactory.create(apiModuleParam, guestService));
    this.guestApiClient =
        DoubleCheck.provider(RestClientFactory.create(apiModuleParam, restCaller));
    // The mobile access API joins the SDK side and the REST side. For example, the first
    // inject(HmaApplication) calls mobileAccessApi.get(), which builds mobileKeyManager (with
    // context and lockServiceCodeList) and guestApiClient (with restCaller, guestService, retrofit
    // and the whole HTTP chain).
    this.mobileAccessApi =
        DoubleCheck.provider(MobileAccessSdkFactory.create(apiModuleParam, mobileKeyManager, guestApiClient));
    // Reservation and assignment storage both depend only on context and are scoped, so
    // activities, the FCM handler and view models all read the same two storage objects.
    this.reservationStorage =
        DoubleCheck.provider(ReservationStorageFactory.create(storageModuleParam, context));
    this.assignmentStorage =
        DoubleCheck.provider(DeviceStorageFactory.create(storageModuleParam, context));
    // Assignment sync is built from context plus the two scoped storages, so it operates on the
    // same storage instances the activities are handed.
    this.assignmentSync =
        DoubleCheck.provider(
            AssignmentSyncProvider.provide(
                assignmentSyncFactoryParam, context, reservationStorage, assignmentStorage));
    // The database comes first because both DAO providers on the following lines take it as an
    // argument.
    this.database = DoubleCheck.provider(HmaDatabase_Factory.create(databaseModuleParam, context));
    this.messageDao = DoubleCheck.provider(MessageDao_Factory.create(databaseModuleParam, database));
    this.lastSeenIndexDao = DoubleCheck.provider(LastSeenIndexDao_Factory.create(databaseModuleParam, database));
    // messageApi is not DoubleCheck-wrapped here, unlike most Retrofit APIs in this method;
    // whether each get() builds a new one depends on MessageApiFactory.
    this.messageApi = MessageApiFactory.create(messageModuleParam, retrofit);
    this.sessionStorage =
        DoubleCheck.provider(ReservationWatcherFactory.create(storageModuleParam, context));
    // Unscoped: messageRepository and localMessageSource are passed on as plain providers, so a
    // new object per get() is possible depending on their factories.
    this.messageRepository =
        MessageRepositoryFactory.create(
            messageModuleParam, messageDao, lastSeenIndexDao, messageApi, sessionStorage);
    this.localMessageSource =
        LocalMessageSourceFactory.create(messageModuleParam, context, messageRepository);
    // Built from utilModuleParam and context, this provider is reused by both messageViewModel and
    // developerSettingsViewModel.
    this.connectivityChecker = ContextProvidedFactory.create(utilModuleParam, context);
    // View model providers in this method are left unscoped, so caching is left to whatever
    // ViewModelFactory and the caller do with them.
    this.messageViewModel = MessageViewModelFactory.create(localMessageSource, connectivityChecker);
    // The conversation repository reads the same messageDao and lastSeenIndexDao used by the
    // message repository, so both observe one database.
    this.conversationRepository =
        DoubleCheck.provider(ConversationRepositoryFactory.create(conversationModuleParam, messageDao, lastSeenIndexDao));
    this.conversationViewModel = ConversationViewModelFactory.create(conversationRepository);
    // The unlock service receives the same four message-related providers that fcmRepository
    // receives further down, but through a different module and factory.
    this.serviceProvider =
        DoubleCheck.provider(
            ServiceProvider.create(
                serviceFactoryParam,
                messageDao,
                lastSeenIndexDao,
                messageApi,
                sessionStorage));
    this.unlockViewModel = UnlockViewModelFactory.create(serviceProvider);
    // Wraps the single mobileKeyManager; reservationViewModel is its only user in this class.
    this.mobileKeysUpdater =
        DoubleCheck.provider(SdkComponentFactory.create(apiModuleParam, mobileKeyManager));
    this.reservationApi =
        DoubleCheck.provider(ReservationApiFactory.create(reservationModuleParam, retrofit));
    // reservationRepository is not scoped, but the interactor built from it is, so the scoped
    // interactor holds whichever repository it got on its first creation.
    this.reservationRepository =
        ReservationRepositoryFactory.create(sessionStorage, reservationApi);
    this.reservationsInteractor =
        DoubleCheck.provider(
            ReservationsInteractorFactory.create(
                reservationModuleParam, reservationRepository));
    this.lockInfoStorage =
        DoubleCheck.provider(LockInfoStorageFactory.create(storageModuleParam, context));
    // The notification scheduler comes from the util module's GcmHandlerFactory, not the gcm
    // package; reservationViewModel and awaitingConfirmationViewModel share it.
    this.notificationScheduler =
        DoubleCheck.provider(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.GcmHandlerFactory.create(
            utilModuleParam, context));
    // The mobile key mapper depends only on the booking factory module, with no context or network
    // input.
    this.mobileKeyMapper =
        DoubleCheck.provider(StorageFactory.create(bookingFactoryParam));
    // The widest view model in the graph: eight inputs, seven of them scoped providers from above
    // plus an InstanceProvider created in place, so it can only be assigned after all seven.
    this.reservationViewModel =
        ReservationViewModelFactory.create(
            mobileKeysUpdater,
            reservationsInteractor,
            reservationStorage,
            assignmentStorage,
            lockInfoStorage,
            notificationScheduler,
            mobileKeyMapper,
            com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.InstanceProvider.create());
    this.developerSettingsViewModel =
        DeveloperSettingsPresenterFactory.create(connectivityChecker);
    // The legal consent API and atom link API both come from the shared retrofit;
    // pollAtomLinkRepository must be assigned before legalConsentVersionRepository and
    // accessPointRepository, which both take it.
    this.legalConsentApi =
        DoubleCheck.provider(KeyServiceFactory.create(legalConsentModuleParam, retrofit));
    this.atomLinkApi =
        DoubleCheck.provider(KeyRepositoryFactory.create(pollAtomLinkModuleParam, retrofit));
    // Polling state lives in one scoped repository, shared by legal consent and access point
    // lookups so both read the same polled link data.
    this.pollAtomLinkRepository =
        DoubleCheck.provider(RepositoryFactory.create(
            pollAtomLinkModuleParam, atomLinkApi, sessionStorage));
    this.legalConsentStorage =
        DoubleCheck.provider(SessionStorageFactory.create(storageModuleParam, context));
    // Combines the consent API, the poll repository, session storage and consent storage;
    // registerViewModel and applicationSyncViewModel both use this one scoped instance.
    this.legalConsentVersionRepository =
        DoubleCheck.provider(InteractorFactory.create(
            legalConsentModuleParam,
            legalConsentApi,
            pollAtomLinkRepository,
            sessionStorage,
            legalConsentStorage));
    // RegisterViewModel only sees consent state, through legalConsentVersionRepository.
    this.registerViewModel =
        RegisterViewModelFactory.create(legalConsentVersionRepository);
    // The lock info module supplies both the access points API and its repository; the repository
    // also reuses the shared poll repository and session storage.
    this.accessPointsApi =
        DoubleCheck.provider(RoomServiceFactory.create(
            lockInfoModuleParam, retrofit));
    this.accessPointRepository =
        DoubleCheck.provider(ControllerFactory.create(
            lockInfoModuleParam, accessPointsApi, pollAtomLinkRepository, sessionStorage));
    // The force update API comes from an ApiServiceFactory in the remote.factory package, which is
    // a different class from the util ApiServiceFactory used for lockServiceCodeList.
    this.forceUpdateApi =
        DoubleCheck.provider(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory.ApiServiceFactory.create(
            forceUpdateModuleParam, retrofit));
    this.forceUpdateRepository =
        DoubleCheck.provider(PresenterFactory.create(
            forceUpdateModuleParam, forceUpdateApi));
    // The application sync view model gathers consent, access points, force update and lock info;
    // all four must already be assigned, so this stays below them.
    this.applicationSyncViewModel =
        ActivityViewModelFactory.create(
            legalConsentVersionRepository,
            accessPointRepository,
            forceUpdateRepository,
            lockInfoStorage);
    // Reuses the same scoped reservation storage, lock info storage, notification scheduler and
    // interactor that the reservation view model has, so both view models act on shared state.
    this.awaitingConfirmationViewModel =
        AwaitingConfirmationViewModelFactory.create(
            reservationStorage,
            lockInfoStorage,
            notificationScheduler,
            reservationsInteractor);
    // The FCM repository gets the same DAOs, message API and session storage as the unlock
    // service, and injectGcmHandlerService is the only reader of it in this class.
    this.fcmRepository =
        DoubleCheck.provider(NotificationModuleFactory.create(
            notificationModuleParam,
            messageDao,
            lastSeenIndexDao,
            messageApi,
            sessionStorage));
    // The auth header interceptor reads session storage and is only added to fullClient.
    this.authHeaderInterceptor =
        DoubleCheck.provider(ApiFactory.create(networkModuleParam, sessionStorage));
    // Passing cache, okHttpClient and headerInterceptor here means fullClient shares the disk
    // cache and interceptors with httpClient while being a separate client object.
    this.fullClient =
        DoubleCheck.provider(FullClientFactory.create(
            networkModuleParam, cache, okHttpClient, headerInterceptor, authHeaderInterceptor));
    // Assigned last because it needs fullClient; widgetDependencies is the only reader of this
    // provider.
    this.picasso =
        DoubleCheck.provider(PicassoFactory.create(networkModuleParam, context, fullClient));
  }

  /**
   * Every public inject overload forwards to a private injectX method that returns the same
   * instance it was given, so the caller's object is filled in place.
   */
  @Override
  public void inject(HmaApplication app) {
    injectHmaApplication(app);
  }

  @Override
  public void inject(MessageActivity activity) {
    injectMessageActivity(activity);
  }

  @Override
  public void inject(ReservationDetailActivity activity) {
    injectReservationDetailActivity(activity);
  }

  @Override
  public void inject(ReservationListActivity activity) {
    injectReservationListActivity(activity);
  }

  @Override
  public void inject(RequestKeyActivity activity) {
    injectRequestKeyActivity(activity);
  }

  @Override
  public void inject(CheckInActivity activity) {
    injectCheckInActivity(activity);
  }

  /**
   * ReservationBaseActivity, ReservationSyncActivity and the activities that extend them each have
   * their own overload, so the chosen overload decides which setter helpers run.
   */
  @Override
  public void inject(ReservationBaseActivity activity) {
    injectReservationBaseActivity(activity);
  }

  @Override
  public void inject(ReservationSyncActivity activity) {
    injectReservationSyncActivity(activity);
  }

  /**
   * The service receives the FCM repository, both storages and the reservations interactor; each
   * get() here resolves its scoped provider on first use.
   */
  @Override
  public void inject(GcmHandlerService service) {
    injectGcmHandlerService(service);
  }

  @Override
  public void inject(ReservationDetailView view) {
    injectReservationDetailView(view);
  }

  @Override
  public void inject(UpcomingReservationView view) {
    injectUpcomingReservationView(view);
  }

  @Override
  public void inject(OngoingReservationView view) {
    injectOngoingReservationView(view);
  }

  /**
   * Readers get the shared lock service code list, the same one mobileKeyManager was built from.
   */
  @Override
  public void inject(ReaderScanner scanner) {
    injectReaderScanner(scanner);
  }

  @Override
  public void inject(BaseUnregisterPresenter presenter) {
    injectBaseUnregisterPresenter(presenter);
  }

  @Override
  public void inject(KeyFeedbackResolver resolver) {
    injectKeyFeedbackResolver(resolver);
  }

  @Override
  public void inject(AssignmentSyncManager manager) {
    injectAssignmentSyncManager(manager);
  }

  @Override
  public void inject(SyncAssignmentService service) {
    injectSyncAssignmentService(service);
  }

  @Override
  public void inject(DeveloperSettingsActivity activity) {
    injectDeveloperSettingsActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(ApplicationSyncActivity activity) {
    injectApplicationSyncActivity(activity);
  }

  @Override
  public void inject(AwaitingConfirmationActivity activity) {
    injectAwaitingConfirmationActivity(activity);
  }

  /**
   * The application receives four scoped objects; the first call here builds the guest REST chain,
   * the HTTP chain, both storages, assignment sync and the key manager. Later calls return those
   * same objects.
   */
  private HmaApplication injectHmaApplication(HmaApplication instance) {
    ApplicationFieldInjector.setApiClient(instance, mobileAccessApi.get());
    ApplicationFieldInjector.setSessionManager(instance, reservationStorage.get());
    ApplicationFieldInjector.setLocationState(instance, assignmentSync.get());
    ApplicationFieldInjector.setMobileKeysManager(instance, mobileKeyManager.get());
    return instance;
  }

  /**
   * Setters run from the most general helper to the most specific: toolbar, then reservation-sync,
   * then reservation-base, then message. Each helper gets its own fresh ViewModelFactory from
   * viewModelFactory(), four in this method.
   */
  private MessageActivity injectMessageActivity(MessageActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    // The reservation-base helpers receive the same storage objects as the reservation-sync
    // helpers just above, because both read from the scoped providers.
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    // Besides the base setters, the message screen gets a view model factory and both session
    // storage and reservation storage.
    MessageActivityInjector.setViewModelFactory(instance, viewModelFactory());
    MessageActivityInjector.setSessionStorage(instance, sessionStorage.get());
    MessageActivityInjector.setReservationStorage(instance, reservationStorage.get());
    return instance;
  }

  /**
   * Same base sequence as the message activity, then one extra view model factory for the detail
   * screen.
   */
  private ReservationDetailActivity injectReservationDetailActivity(
      ReservationDetailActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationDetailActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * Unlike the other reservation screens, only the sync helpers and the list helper run here; the
   * reservation-base setters are not called, and the list helper gets reservation storage but no
   * assignment storage.
   */
  private ReservationListActivity injectReservationListActivity(
      ReservationListActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationListActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationListActivityInjector.injectReservationSource(instance, reservationStorage.get());
    return instance;
  }

  /**
   * Same base sequence, with a final view model factory set through the request-key helper.
   */
  private RequestKeyActivity injectRequestKeyActivity(RequestKeyActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    RequestKeyActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * Only the shared toolbar, sync and base setters run; no setter specific to check-in is called.
   */
  private CheckInActivity injectCheckInActivity(CheckInActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * Identical to the check-in sequence, since the base activity needs the same toolbar, sync and
   * base fields.
   */
  private ReservationBaseActivity injectReservationBaseActivity(
      ReservationBaseActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * Only the toolbar and reservation-sync setters run, the smallest of the reservation activity
   * sequences.
   */
  private ReservationSyncActivity injectReservationSyncActivity(
      ReservationSyncActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.get());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * All four values come from scoped providers, so the handler service shares storage and
   * interactor with the activities and view models.
   */
  private GcmHandlerService injectGcmHandlerService(GcmHandlerService instance) {
    GcmHandlerInjector.injectFcmRepository(instance, fcmRepository.get());
    GcmHandlerInjector.injectReservationStorage(instance, reservationStorage.get());
    GcmHandlerInjector.injectAssignmentStorage(instance, assignmentStorage.get());
    GcmHandlerInjector.injectReservationsInteractor(instance, reservationsInteractor.get());
    return instance;
  }

  /**
   * The three reservation widgets each get a separate ImageLoader, all backed by the one Picasso
   * instance.
   */
  private ReservationDetailView injectReservationDetailView(ReservationDetailView instance) {
    ReservationDetailView_MembersInjector.injectImageLoader(instance, widgetDependencies());
    return instance;
  }

  private UpcomingReservationView injectUpcomingReservationView(UpcomingReservationView instance) {
    UpcomingReservationView_MembersInjector.injectImageLoader(instance, widgetDependencies());
    return instance;
  }

  private OngoingReservationView injectOngoingReservationView(OngoingReservationView instance) {
    OngoingReservationView_MembersInjector.injectImageLoader(instance, widgetDependencies());
    return instance;
  }

  /**
   * The first call here resolves lockServiceCodeList if nothing earlier did.
   */
  private ReaderScanner injectReaderScanner(ReaderScanner instance) {
    ScanCallbackBinder.bindLockCodes(instance, lockServiceCodeList.get());
    return instance;
  }

  /**
   * The presenter receives reservation storage and assignment storage through the fragment
   * package's setter helper.
   */
  private BaseUnregisterPresenter injectBaseUnregisterPresenter(BaseUnregisterPresenter instance) {
    PresenterFieldSetter.setReservationSource(instance, reservationStorage.get());
    PresenterFieldSetter.setStaffSource(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * Despite the setter names, the values passed are reservation storage and assignment storage.
   */
  private KeyFeedbackResolver injectKeyFeedbackResolver(KeyFeedbackResolver instance) {
    ResultFieldSetters.setResultHandler(instance, reservationStorage.get());
    ResultFieldSetters.setStatusInfo(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * The sync manager and the sync service both receive assignment storage only, the same scoped
   * object.
   */
  private AssignmentSyncManager injectAssignmentSyncManager(AssignmentSyncManager instance) {
    AssignmentSyncAccessor.setSyncListener(instance, assignmentStorage.get());
    return instance;
  }

  private SyncAssignmentService injectSyncAssignmentService(SyncAssignmentService instance) {
    AssignmentServiceInjector.injectRepository(instance, assignmentStorage.get());
    return instance;
  }

  /**
   * A fresh ViewModelFactory is passed through the helper named injectTracker.
   */
  private DeveloperSettingsActivity injectDeveloperSettingsActivity(
      DeveloperSettingsActivity instance) {
    DeveloperSettingsInjector.injectTracker(instance, viewModelFactory());
    return instance;
  }

  /**
   * The register screen gets two separate ViewModelFactory objects: one for toolbar configuration
   * and one for its own session-state setter.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    RegisterActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * Only toolbar configuration is injected; the sync view model is reachable through that
   * factory's map.
   */
  private ApplicationSyncActivity injectApplicationSyncActivity(
      ApplicationSyncActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    return instance;
  }

  /**
   * Toolbar configuration plus one more factory for the awaiting-confirmation helper.
   */
  private AwaitingConfirmationActivity injectAwaitingConfirmationActivity(
      AwaitingConfirmationActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    AwaitingConfirmationActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * Within this class only applicationModule has a setter, so in build() every other module field
   * is still null and is default-constructed.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private MessageModule messageModule;

    private StorageModule storageModule;

    private DatabaseModule databaseModule;

    private ApiModule utilModule;

    private ConversationModule conversationModule;

    private NotificationModule notificationModule;

    private ServiceFactory serviceFactory;

    private com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.ServiceFactory apiModule;

    private BookingFactory bookingFactory;

    private AssignmentSyncFactory assignmentSyncFactory;

    private LegalConsentModule legalConsentModule;

    private LockInfoModule lockInfoModule;

    private ForceUpdateModule forceUpdateModule;

    private PollAtomLinkModule pollAtomLinkModule;

    private ReservationModule reservationModule;

    /**
     * Private so that a Builder can only be obtained through AppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException through Preconditions.checkNotNull, so a
     * missing module surfaces here rather than in initialize.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Calling build twice on one Builder returns two components with separate singletons; the
     * modules created on the first call stay in the fields and are reused by the second.
     */
    public ApplicationComponent build() {
      // ApplicationModule has no default: if applicationModule was never set, this throws
      // IllegalStateException naming ApplicationModule, before any other module is created.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Each null check installs a no-argument instance, so after these checks all seventeen
      // arguments to the constructor are non-null.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (messageModule == null) {
        this.messageModule = new MessageModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (utilModule == null) {
        this.utilModule = new ApiModule();
      }
      if (conversationModule == null) {
        this.conversationModule = new ConversationModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      // The unlock ServiceFactory here and the api.injection ServiceFactory below share a simple
      // name but are different types; the field types keep them apart.
      if (serviceFactory == null) {
        this.serviceFactory = new ServiceFactory();
      }
      if (apiModule == null) {
        this.apiModule = new com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection.ServiceFactory();
      }
      if (bookingFactory == null) {
        this.bookingFactory = new BookingFactory();
      }
      if (assignmentSyncFactory == null) {
        this.assignmentSyncFactory = new AssignmentSyncFactory();
      }
      if (legalConsentModule == null) {
        this.legalConsentModule = new LegalConsentModule();
      }
      if (lockInfoModule == null) {
        this.lockInfoModule = new LockInfoModule();
      }
      if (forceUpdateModule == null) {
        this.forceUpdateModule = new ForceUpdateModule();
      }
      if (pollAtomLinkModule == null) {
        this.pollAtomLinkModule = new PollAtomLinkModule();
      }
      if (reservationModule == null) {
        this.reservationModule = new ReservationModule();
      }
      // Arguments are passed positionally in the constructor's declared order; swapping two
      // modules of unrelated types would not compile, but the order must still follow the
      // constructor.
      return new AppComponent(
          applicationModule,
          networkModule,
          messageModule,
          storageModule,
          databaseModule,
          utilModule,
          conversationModule,
          notificationModule,
          serviceFactory,
          apiModule,
          bookingFactory,
          assignmentSyncFactory,
          legalConsentModule,
          lockInfoModule,
          forceUpdateModule,
          pollAtomLinkModule,
          reservationModule);
    }
  }
}
