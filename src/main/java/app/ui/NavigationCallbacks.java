package app.ui;

/**
 * Navigation that screens ask of the activity.
 */
public interface NavigationCallbacks {
    /**
     * Each back call names the kind of screen it comes from.
     */
    void goBack();

    void goBackFromDialog();

    void goBackFromSheet();

    void goBackFromPrompt();

    void onReturnHome();

    void onReturnToStart();

    void onExitRequested();
}
