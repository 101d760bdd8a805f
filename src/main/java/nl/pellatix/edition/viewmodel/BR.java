/*
 * Gives data binding an integer id for each bindable property and binding variable. Code that
 * signals a change or sets a variable passes one of these constants instead of a name. A binding
 * matches these ids by number, so each constant's value matters, not the class that holds it.
 */
package nl.pellatix.edition.viewmodel;

/**
 * Ids of the bindable properties and binding variables: the numbers the bindings in nl.pellatix.edition.databinding
 * were built with (names in alphabetical order, _all is 0). The same ids in each package that names a BR.
 */
public class BR {
    /**
     * Passing _all when signalling a change tells the bindings that every property may have
     * changed, so each binding expression is evaluated again.
     */
    public static final int _all = 0;
    public static final int articleDataArticle = 1;
    public static final int articleDataElement = 2;
    public static final int aspectRatioToggleViewModel = 3;
    /**
     * callback and callbacks are separate variables with separate ids; setting one leaves the
     * other unset.
     */
    public static final int callback = 5;
    public static final int callbacks = 6;
    public static final int canSend = 7;
    public static final int cnvInfo = 8;
    public static final int currentEditionId = 9;
    public static final int disabled = 11;
    public static final int edition = 12;
    public static final int editionBasePath = 13;
    public static final int editionDate = 14;
    public static final int editionName = 15;
    public static final int editionWithCurrentPage = 16;
    public static final int emailError = 17;
    public static final int emailText = 18;
    public static final int formattedLocationAndPublicationDateString = 19;
    public static final int goalAlertMainFeatureEnabled = 20;
    public static final int icon = 21;
    public static final int interactor = 22;
    public static final int isShowingPaywall = 23;
    public static final int item = 24;
    public static final int justScroll = 25;
    public static final int league = 26;
    public static final int left = 27;
    public static final int message = 33;
    public static final int messageError = 34;
    public static final int messageText = 35;
    public static final int model = 36;
    public static final int nameError = 37;
    public static final int nameText = 38;
    public static final int noResults = 39;
    public static final int pageInfo = 40;
    public static final int pageNumber = 41;
    public static final int reactInstanceManager = 42;
    public static final int section = 47;
    public static final int selected = 48;
    public static final int selectedPage = 49;
    public static final int selectedTeamCount = 50;
    public static final int settings = 51;
    public static final int showContentBlocker = 52;
    public static final int showProgress = 53;
    public static final int showPushToggles = 54;
    public static final int storagePathPrefix = 55;
    public static final int team = 57;
    public static final int textSizeScaleFactor = 58;
    public static final int title = 59;
    public static final int totalPages = 60;
    public static final int value = 61;
    /**
     * view, viewData and viewModel are three distinct variables; a layout binds only the ones it
     * declares.
     */
    public static final int view = 62;
    public static final int viewData = 63;
    public static final int viewModel = 64;
}
