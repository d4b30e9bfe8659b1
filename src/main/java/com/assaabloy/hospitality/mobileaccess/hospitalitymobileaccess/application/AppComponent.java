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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.di.ApiModule;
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.sync.AssignmentSync;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AssignmentSyncFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.sync.AssignmentSyncProvider;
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.data.di.ForceUpdateApiFactory;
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.j.b.ReservationApi;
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.l.a.ServiceProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di.ServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di.ServiceProviderFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ApiServiceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ContextProvidedFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UtilModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

import javax.a.a_2;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Object graph for the application. Dependencies are built once, in initialize, and handed out by
 * the inject methods below. Construction goes only through Builder.
 */
public final class AppComponent implements ApplicationComponent {
  private a_2<ConnectivityChecker> connectivityChecker;

  private a_2<MessageViewModel> messageViewModel;

  private a_2<ConversationRepository> conversationRepository;

  private a_2<ConversationViewModel> conversationViewModel;

  private a_2<ServiceProvider> serviceProvider;

  private a_2<UnlockViewModel> unlockViewModel;

  private a_2<MobileKeysUpdater> mobileKeysUpdater;

  private a_2<ReservationApi> reservationApi;

  private a_2<ReservationRepository> reservationRepository;

  private a_2<ReservationsInteractor> reservationsInteractor;

  private a_2<LockInfoStorage> lockInfoStorage;

  private a_2<NotificationScheduler> notificationScheduler;

  private a_2<MobileKeyMapper> mobileKeyMapper;

  private a_2<ReservationViewModel> reservationViewModel;

  private a_2<DeveloperSettingsViewModel> developerSettingsViewModel;

  private a_2<LegalConsentApi> legalConsentApi;

  private a_2<AtomLinkApi> atomLinkApi;

  private a_2<PollAtomLinkRepository> pollAtomLinkRepository;

  private a_2<LegalConsentStorage> legalConsentStorage;

  private a_2<LegalConsentVersionRepository> legalConsentVersionRepository;

  private a_2<RegisterViewModel> registerViewModel;

  private a_2<AccessPointsApi> accessPointsApi;

  private a_2<AccessPointRepository> accessPointRepository;

  private a_2<ForceUpdateApi> forceUpdateApi;

  private a_2<ForceUpdateRepository> forceUpdateRepository;

  private a_2<ApplicationSyncViewModel> applicationSyncViewModel;

  private a_2<AwaitingConfirmationViewModel> awaitingConfirmationViewModel;

  private a_2<FcmRepository> fcmRepository;

  private a_2<AuthHeaderInterceptor> authHeaderInterceptor;

  private a_2<OkHttpClient> fullClient;

  private a_2<Picasso> picasso;

  private a_2<Context> context;

  private a_2<LockServiceCodeList> lockServiceCodeList;

  private a_2<MobileKeyManager> mobileKeyManager;

  private a_2<File> cacheFile;

  private a_2<Cache> cache;

  private a_2<okhttp3.a.a_2.b_2> okHttpClientBuilder;

  private a_2<okhttp3.a.a_2> okHttpClient;

  private a_2<HeaderInterceptor> headerInterceptor;

  private a_2<OkHttpClient> httpClient;

  private a_2<Gson> gson;

  private a_2<Retrofit> retrofit;

  private a_2<GuestService> guestService;

  private a_2<RestCaller> restCaller;

  private a_2<GuestApiClient> guestApiClient;

  private a_2<MobileAccessApi> mobileAccessApi;

  private a_2<ReservationStorage> reservationStorage;

  private a_2<AssignmentStorage> assignmentStorage;

  private a_2<AssignmentSync> assignmentSync;

  private a_2<HmaDatabase> database;

  private a_2<MessageDao> messageDao;

  private a_2<LastSeenIndexDao> lastSeenIndexDao;

  private a_2<MessageApi> messageApi;

  private a_2<SessionStorage> sessionStorage;

  private a_2<MessageRepository> messageRepository;

  private a_2<LocalMessageSource> localMessageSource;

  /**
   * Points to this same instance. It is set in the constructor before initialize runs.
   */
  private final AppComponent component;

  private AppComponent(
      ApplicationModule applicationModuleParam,
      NetworkModule networkModuleParam,
      MessageModule messageModuleParam,
      StorageModule storageModuleParam,
      DatabaseModule databaseModuleParam,
      UtilModule utilModuleParam,
      ConversationModule conversationModuleParam,
      NotificationModule notificationModuleParam,
      ServiceFactory serviceFactoryParam,
      ApiModule apiModuleParam,
      BookingFactory bookingFactoryParam,
      AssignmentSyncFactory assignmentSyncFactoryParam,
      LegalConsentModule legalConsentModuleParam,
      LockInfoModule lockInfoModuleParam,
      ForceUpdateModule forceUpdateModuleParam,
      PollAtomLinkModule pollAtomLinkModuleParam,
      ReservationModule reservationModuleParam) {
    // This must be set before initialize, so that anything reading the field during setup sees a
    // non-null value.
    this.component = this;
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
   * Builder is the only public way to get a component. build() requires an ApplicationModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  // View model class -> provider, consumed by ViewModelFactory
  private Map<Class<? extends ViewModel>, a_2<ViewModel>> viewModelProviders() {
    // There are eight entries, one per view model class. The 8 is a size hint and should change
    // when an entry is added or removed. A class missing from this map cannot be created through
    // ViewModelFactory. Each field is widened by a raw cast because it holds a provider of a
    // specific subtype, not of ViewModel.
    return a.a.d_2.<Class<? extends ViewModel>, a_2<ViewModel>>a(8)
        .a(MessageViewModel.class, ((a_2) messageViewModel))
        .a(ConversationViewModel.class, ((a_2) conversationViewModel))
        .a(UnlockViewModel.class, ((a_2) unlockViewModel))
        .a(ReservationViewModel.class, ((a_2) reservationViewModel))
        .a(DeveloperSettingsViewModel.class, ((a_2) developerSettingsViewModel))
        .a(RegisterViewModel.class, ((a_2) registerViewModel))
        .a(ApplicationSyncViewModel.class, ((a_2) applicationSyncViewModel))
        .a(AwaitingConfirmationViewModel.class, ((a_2) awaitingConfirmationViewModel))
        .a();
  }

  /**
   * This builds a new factory and a new map on every call. The inject methods below call it once
   * per field they set, so one activity can receive several distinct factory instances.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(viewModelProviders());
  }

  /**
   * This builds a new ImageLoader on each call, but it always wraps the one Picasso taken from the
   * picasso field.
   */
  private ImageLoader widgetDependencies() {
    return new ImageLoader(picasso.b());
  }

  /**
   * The order of the assignments matters. Each factory is handed the fields of its dependencies,
   * so those fields must already be assigned. Moving a line above one of its inputs would pass a
   * null into that factory. In the worked chain, context comes first, then cacheFile, then cache,
   * then the clients, then retrofit, and finally every API that is built from retrofit.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam,
      final MessageModule messageModuleParam,
      final StorageModule storageModuleParam,
      final DatabaseModule databaseModuleParam,
      final UtilModule utilModuleParam,
      final ConversationModule conversationModuleParam,
      final NotificationModule notificationModuleParam,
      final ServiceFactory serviceFactoryParam,
      final ApiModule apiModuleParam,
      final BookingFactory bookingFactoryParam,
      final AssignmentSyncFactory assignmentSyncFactoryParam,
      final LegalConsentModule legalConsentModuleParam,
      final LockInfoModule lockInfoModuleParam,
      final ForceUpdateModule forceUpdateModuleParam,
      final PollAtomLinkModule pollAtomLinkModuleParam,
      final ReservationModule reservationModuleParam) {
    // Almost everything below depends on context, so it is assigned first.
    this.context = a.a.b_2.a(ContextFactory.create(applicationModuleParam));
    this.lockServiceCodeList =
        a.a.b_2.a(ApiServiceFactory.create(utilModuleParam));
    // This needs lockServiceCodeList, which is assigned on the line just above.
    this.mobileKeyManager =
        a.a.b_2.a(ManagerFactory.create(apiModuleParam, context, lockServiceCodeList));
    // The cache directory comes from context, and cache is built from that directory. Both must
    // exist before either HTTP client is built.
    this.cacheFile = a.a.b_2.a(CacheDirFactory.create(networkModuleParam, context));
    this.cache =
        a.a.b_2.a(CacheFactory.create(networkModuleParam, cacheFile));
    this.okHttpClientBuilder =
        a.a.b_2.a(OkHttpClientBuilderFactory.create(networkModuleParam));
    this.okHttpClient =
        a.a.b_2.a(OkHttpClientFactory.create(networkModuleParam, okHttpClientBuilder));
    this.headerInterceptor =
        a.a.b_2.a(HeaderInterceptorFactory.create(networkModuleParam));
    // httpClient combines cache, the base okHttpClient and headerInterceptor, but not
    // authHeaderInterceptor. Retrofit, and therefore every REST API here, uses this client.
    this.httpClient =
        a.a.b_2.a(
            ClientFactory.create(networkModuleParam, cache, okHttpClient, headerInterceptor));
    this.gson = a.a.b_2.a(GsonFactory.create(networkModuleParam));
    // Retrofit takes httpClient and gson. The message, reservation, legal consent, atom link,
    // access point and force update APIs all come from this single retrofit.
    this.retrofit =
        a.a.b_2.a(RetrofitFactory.create(networkModuleParam, httpClient, gson));
    // This is a three-step chain: guestService from retrofit, restCaller from guestService, and
    // guestApiClient from restCaller. mobileAccessApi then pairs guestApiClient with
    // mobileKeyManager.
    this.guestService =
        a.a.b_2.a(RestAdapterFactory.create(apiModuleParam, retrofit));
    this.restCaller =
        a.a.b_2.a(RestServiceFactory.create(apiModuleParam, guestService));
    this.guestApiClient =
        a.a.b_2.a(RestClientFactory.create(apiModuleParam, restCaller));
    this.mobileAccessApi =
        a.a.b_2.a(MobileAccessSdkFactory.create(apiModuleParam, mobileKeyManager, guestApiClient));
    // Both storages are read from context through the same storageModule. assignmentSync below
    // needs both of them.
    this.reservationStorage =
        a.a.b_2.a(ReservationStorageFactory.proxyProvide(storageModuleParam, context));
    this.assignmentStorage =
        a.a.b_2.a(DeviceStorageFactory.proxyProvide(storageModuleParam, context));
    this.assignmentSync =
        a.a.b_2.a(
            AssignmentSyncProvider.provide(
                assignmentSyncFactoryParam, context, reservationStorage, assignmentStorage));
    // Both DAOs come from the one database. Message, conversation, service, and notification
    // consumers all share them.
    this.database = a.a.b_2.a(HmaDatabase_Factory.create(databaseModuleParam, context));
    this.messageDao = a.a.b_2.a(MessageDao_Factory.create(databaseModuleParam, database));
    this.lastSeenIndexDao = a.a.b_2.a(LastSeenIndexDao_Factory.create(databaseModuleParam, database));
    // messageApi is assigned straight from the factory, without the wrapping call used on most
    // neighbouring fields.
    this.messageApi = MessageApiFactory.proxyProvideMessageApi(messageModuleParam, retrofit);
    this.sessionStorage =
        a.a.b_2.a(ReservationWatcherFactory.proxyProvide(storageModuleParam, context));
    // messageRepository and localMessageSource are also assigned without the wrapping call.
    // messageViewModel reaches the repository only through localMessageSource.
    this.messageRepository =
        MessageRepositoryFactory.create(
            messageModuleParam, messageDao, lastSeenIndexDao, messageApi, sessionStorage);
    this.localMessageSource =
        LocalMessageSourceFactory.create(messageModuleParam, context, messageRepository);
    // connectivityChecker is shared by messageViewModel and developerSettingsViewModel.
    this.connectivityChecker = ContextProvidedFactory.create(utilModuleParam, context);
    this.messageViewModel = MessageViewModelFactory.create(localMessageSource, connectivityChecker);
    this.conversationRepository =
        a.a.b_2.a(ConversationRepositoryFactory.create(conversationModuleParam, messageDao, lastSeenIndexDao));
    this.conversationViewModel = ConversationViewModelFactory.create(conversationRepository);
    this.serviceProvider =
        a.a.b_2.a(
            ServiceProviderFactory.create(
                serviceFactoryParam,
                messageDao,
                lastSeenIndexDao,
                messageApi,
                sessionStorage));
    this.unlockViewModel = UnlockViewModelFactory.create(serviceProvider);
    this.mobileKeysUpdater =
        a.a.b_2.a(SdkComponentFactory.create(apiModuleParam, mobileKeyManager));
    this.reservationApi =
        a.a.b_2.a(ReservationApiFactory.create(reservationModuleParam, retrofit));
    // reservationRepository needs sessionStorage and reservationApi, and both are assigned above.
    this.reservationRepository =
        ReservationRepositoryFactory.create(sessionStorage, reservationApi);
    this.reservationsInteractor =
        a.a.b_2.a(
            ReservationsInteractorFactory.create(
                reservationModuleParam, reservationRepository));
    this.lockInfoStorage =
        a.a.b_2.a(LockInfoStorageFactory.proxyProvide(storageModuleParam, context));
    this.notificationScheduler =
        a.a.b_2.a(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.GcmHandlerFactory.provide(
            utilModuleParam, context));
    this.mobileKeyMapper =
        a.a.b_2.a(StorageFactory.create(bookingFactoryParam));
    // This view model takes the most inputs. mobileKeysUpdater, reservationsInteractor,
    // lockInfoStorage, notificationScheduler and mobileKeyMapper must all be assigned before this
    // line. The last argument comes from a static getInstance call rather than from a field.
    this.reservationViewModel =
        ReservationViewModelFactory.create(
            mobileKeysUpdater,
            reservationsInteractor,
            reservationStorage,
            assignmentStorage,
            lockInfoStorage,
            notificationScheduler,
            mobileKeyMapper,
            com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.InstanceProvider.getInstance());
    this.developerSettingsViewModel =
        DeveloperSettingsPresenterFactory.create(connectivityChecker);
    this.legalConsentApi =
        a.a.b_2.a(KeyServiceFactory.provideKeyService(legalConsentModuleParam, retrofit));
    this.atomLinkApi =
        a.a.b_2.a(KeyRepositoryFactory.provideKeyRepository(pollAtomLinkModuleParam, retrofit));
    this.pollAtomLinkRepository =
        a.a.b_2.a(RepositoryFactory.provideRepository(
            pollAtomLinkModuleParam, atomLinkApi, sessionStorage));
    // legalConsentStorage is built by SessionStorageFactory, while the sessionStorage field is
    // built by ReservationWatcherFactory. Both are separate fields, and the repository below takes
    // both.
    this.legalConsentStorage =
        a.a.b_2.a(SessionStorageFactory.proxyProvide(storageModuleParam, context));
    // This needs legalConsentApi, pollAtomLinkRepository, sessionStorage and legalConsentStorage.
    // registerViewModel and applicationSyncViewModel both depend on it.
    this.legalConsentVersionRepository =
        a.a.b_2.a(InteractorFactory.create(
            legalConsentModuleParam,
            legalConsentApi,
            pollAtomLinkRepository,
            sessionStorage,
            legalConsentStorage));
    this.registerViewModel =
        RegisterViewModelFactory.create(legalConsentVersionRepository);
    this.accessPointsApi =
        a.a.b_2.a(RoomServiceFactory.provideRoomService(
            lockInfoModuleParam, retrofit));
    this.accessPointRepository =
        a.a.b_2.a(ControllerFactory.create(
            lockInfoModuleParam, accessPointsApi, pollAtomLinkRepository, sessionStorage));
    this.forceUpdateApi =
        a.a.b_2.a(ForceUpdateApiFactory.provideApiService(
            forceUpdateModuleParam, retrofit));
    this.forceUpdateRepository =
        a.a.b_2.a(PresenterFactory.create(
            forceUpdateModuleParam, forceUpdateApi));
    // The sync view model pulls from three repositories plus lockInfoStorage. All of them must be
    // assigned above.
    this.applicationSyncViewModel =
        ActivityViewModelFactory.create(
            legalConsentVersionRepository,
            accessPointRepository,
            forceUpdateRepository,
            lockInfoStorage);
    this.awaitingConfirmationViewModel =
        AwaitingConfirmationViewModelFactory.create(
            reservationStorage,
            lockInfoStorage,
            notificationScheduler,
            reservationsInteractor);
    this.fcmRepository =
        a.a.b_2.a(NotificationModuleFactory.create(
            notificationModuleParam,
            messageDao,
            lastSeenIndexDao,
            messageApi,
            sessionStorage));
    // authHeaderInterceptor reads sessionStorage, so it comes after that field is set.
    this.authHeaderInterceptor =
        a.a.b_2.a(ApiFactory.create(networkModuleParam, sessionStorage));
    // fullClient is the only client that gets authHeaderInterceptor. Only picasso uses it, so
    // image requests carry the extra header and REST calls through retrofit do not.
    this.fullClient =
        a.a.b_2.a(FullClientFactory.create(
            networkModuleParam, cache, okHttpClient, headerInterceptor, authHeaderInterceptor));
    // This is the last assignment because picasso depends on fullClient.
    this.picasso =
        a.a.b_2.a(PicassoFactory.create(networkModuleParam, context, fullClient));
  }

  /**
   * Each inject override passes the instance to a private method that sets its fields.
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

  @Override
  public void inject(ReservationBaseActivity activity) {
    injectReservationBaseActivity(activity);
  }

  @Override
  public void inject(ReservationSyncActivity activity) {
    injectReservationSyncActivity(activity);
  }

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
   * The application receives mobileAccessApi, reservationStorage and assignmentSync. Each value is
   * read from its field when this method runs.
   */
  private HmaApplication injectHmaApplication(HmaApplication instance) {
    HmaApplication_MembersInjector.injectMobileAccessApi(instance, mobileAccessApi.b());
    HmaApplication_MembersInjector.injectReservationStorage(instance, reservationStorage.b());
    HmaApplication_MembersInjector.injectAssignmentSync(instance, assignmentSync.b());
    return instance;
  }

  /**
   * Fields are set in order from the widest level to the narrowest: toolbar first, then the sync
   * activity level, then the base activity level, then the message activity's own fields. The same
   * pattern repeats in the activity methods below. Where levels set the same kind of value, the
   * later call runs last.
   */
  private MessageActivity injectMessageActivity(MessageActivity instance) {
    // Each injector call is passed a new ViewModelFactory, not a shared one.
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    MessageActivityInjector.injectSessionState(instance, viewModelFactory());
    MessageActivityInjector.injectSessionStorage(instance, sessionStorage.b());
    MessageActivityInjector.injectReservationSource(instance, reservationStorage.b());
    return instance;
  }

  /**
   * This follows the same chain as the message activity. It ends with a single session-state
   * factory of its own.
   */
  private ReservationDetailActivity injectReservationDetailActivity(
      ReservationDetailActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationDetailActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * The base activity level is skipped here. The list activity gets the toolbar fields, the sync
   * activity fields, and then its own fields.
   */
  private ReservationListActivity injectReservationListActivity(
      ReservationListActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationListActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationListActivityInjector.injectReservationSource(instance, reservationStorage.b());
    return instance;
  }

  private RequestKeyActivity injectRequestKeyActivity(RequestKeyActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    RequestKeyActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * This sets only the toolbar, sync activity and base activity fields. CheckInActivity has no
   * injector of its own here.
   */
  private CheckInActivity injectCheckInActivity(CheckInActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    return instance;
  }

  /**
   * This sets the same fields as the check-in method: toolbar, sync activity level and base
   * activity level.
   */
  private ReservationBaseActivity injectReservationBaseActivity(
      ReservationBaseActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    ReservationBaseActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationBaseActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationBaseActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    return instance;
  }

  /**
   * This is the narrowest of the activity chains: the toolbar plus the sync activity level only.
   */
  private ReservationSyncActivity injectReservationSyncActivity(
      ReservationSyncActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectSessionState(instance, viewModelFactory());
    ReservationSyncActivityInjector.injectReservationSource(instance, reservationStorage.b());
    ReservationSyncActivityInjector.injectStaffSource(instance, assignmentStorage.b());
    return instance;
  }

  /**
   * The service gets fcmRepository, both storages, and reservationsInteractor.
   */
  private GcmHandlerService injectGcmHandlerService(GcmHandlerService instance) {
    GcmHandlerInjector.injectFcmRepository(instance, fcmRepository.b());
    GcmHandlerInjector.injectDeviceStore(instance, reservationStorage.b());
    GcmHandlerInjector.injectConfigStore(instance, assignmentStorage.b());
    GcmHandlerInjector.injectEventBus(instance, reservationsInteractor.b());
    return instance;
  }

  /**
   * All three reservation widgets get their own ImageLoader, and all three loaders share the one
   * Picasso.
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
   * The scanner receives the same lockServiceCodeList that mobileKeyManager was built with.
   */
  private ReaderScanner injectReaderScanner(ReaderScanner instance) {
    ScanCallbackBinder.bindLockCodes(instance, lockServiceCodeList.b());
    return instance;
  }

  private BaseUnregisterPresenter injectBaseUnregisterPresenter(BaseUnregisterPresenter instance) {
    PresenterFieldSetter.setReservationSource(instance, reservationStorage.b());
    PresenterFieldSetter.setStaffSource(instance, assignmentStorage.b());
    return instance;
  }

  private KeyFeedbackResolver injectKeyFeedbackResolver(KeyFeedbackResolver instance) {
    ResultFieldSetters.setResultHandler(instance, reservationStorage.b());
    ResultFieldSetters.setStatusInfo(instance, assignmentStorage.b());
    return instance;
  }

  private AssignmentSyncManager injectAssignmentSyncManager(AssignmentSyncManager instance) {
    AssignmentSyncAccessor.setSyncListener(instance, assignmentStorage.b());
    return instance;
  }

  private SyncAssignmentService injectSyncAssignmentService(SyncAssignmentService instance) {
    AssignmentServiceInjector.injectAssignmentStorage(instance, assignmentStorage.b());
    return instance;
  }

  private DeveloperSettingsActivity injectDeveloperSettingsActivity(
      DeveloperSettingsActivity instance) {
    DeveloperSettingsInjector.injectTracker(instance, viewModelFactory());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    RegisterActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  private ApplicationSyncActivity injectApplicationSyncActivity(
      ApplicationSyncActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    return instance;
  }

  private AwaitingConfirmationActivity injectAwaitingConfirmationActivity(
      AwaitingConfirmationActivity instance) {
    ToolbarConfigInjector.setToolbarConfig(instance, viewModelFactory());
    AwaitingConfirmationActivityInjector.injectSessionState(instance, viewModelFactory());
    return instance;
  }

  /**
   * Only applicationModule has a setter. Every other module is created with its no-argument
   * constructor inside build().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private MessageModule messageModule;

    private StorageModule storageModule;

    private DatabaseModule databaseModule;

    private UtilModule utilModule;

    private ConversationModule conversationModule;

    private NotificationModule notificationModule;

    private ServiceFactory serviceFactory;

    private ApiModule apiModule;

    private BookingFactory bookingFactory;

    private AssignmentSyncFactory assignmentSyncFactory;

    private LegalConsentModule legalConsentModule;

    private LockInfoModule lockInfoModule;

    private ForceUpdateModule forceUpdateModule;

    private PollAtomLinkModule pollAtomLinkModule;

    private ReservationModule reservationModule;

    /**
     * The constructor is private, so a Builder can only be obtained through
     * AppComponent.builder().
     */
    private Builder() {
    }

    /**
     * The argument is passed through a check before it is stored, and the result of that check is
     * what gets kept.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = a.a.f.a(applicationModule);
      return this;
    }

    /**
     * Calling this more than once creates a new component each time. The default modules created
     * on the first call are kept and reused by later calls.
     */
    public ApplicationComponent build() {
      // build() checks that applicationModule was set before any default module is created.
      a.a.f.a(applicationModule, ApplicationModule.class);
      // A default is created only when the field is null.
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
        this.utilModule = new UtilModule();
      }
      if (conversationModule == null) {
        this.conversationModule = new ConversationModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (serviceFactory == null) {
        this.serviceFactory = new ServiceFactory();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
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
      // The argument order must match the constructor's parameter order exactly.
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
