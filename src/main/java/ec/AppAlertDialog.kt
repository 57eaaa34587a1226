package ec

/**
 * The app's alert dialog, held by MainActivity.
 */
class AppAlertDialog
