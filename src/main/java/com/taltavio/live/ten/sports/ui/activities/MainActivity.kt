/*
 * Sets up the app's one navigation screen and its Back behaviour. onCreate inflates activity_main
 * through data binding and builds a navigation graph in code whose only destination is
 * MoreFragment. It installs that graph on the controller of the fragmentHost NavHostFragment, then
 * registers BackPressHandler. On Back, the handler asks u1 whether any back stack entry sits below
 * the current one. If none does, finishAffinity closes the app; otherwise the fragment host's
 * controller pops one entry. The handler reads the binding, logger and tag through the v1, w1 and
 * x1 accessors, and onCreate assigns all three before registering it.
 */
package com.taltavio.live.ten.sports.ui.activities

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.reflect.TypeToken
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.models.DataModel
import com.taltavio.live.ten.sports.ui.fragments.MoreFragment
import com.google.firebase.analytics.FirebaseAnalytics
import ec.AlertDialogClickListener
import ec.AppAlertDialog
import databinding.ActivityMainBinding
import utils.Logger2
import utils.PrefsStore
import tc.MainEventsListener
import tc.RateDialogEventsListener
import wc.MainViewModel

// Most members of this activity are implemented in native code; the ones that run when the screen
// opens and when Back is pressed have Kotlin bodies.
class MainActivity : AppCompatActivity(), MainEventsListener, NavController.OnDestinationChangedListener,
    AlertDialogClickListener, RateDialogEventsListener {

    /**
     * Tag passed with every message BackPressHandler logs. It is assigned in onCreate, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var logTag: String

    /**
     * Set by DataBindingUtil.setContentView in onCreate. BackPressHandler reads its fragmentHost
     * view through v1, and while this is null the pop step is skipped.
     */
    @JvmField
    var binding: ActivityMainBinding? = null

    @JvmField
    var activityContext: Context? = null

    /**
     * Receives the exception message and cause when handling Back fails. A new instance is created
     * in each onCreate.
     */
    lateinit var errorLogger: Logger2

    @JvmField
    var isActive = false

    /**
     * Controller of the NavHostFragment in fragmentHost. u1 inspects its back stack, and while
     * this field is null u1 returns true, so Back finishes the app.
     */
    @JvmField
    var navController: NavController? = null

    @JvmField
    var appAlertDialog: AppAlertDialog? = null

    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmField
    var isConnected: Boolean? = null

    @JvmField
    var isLoaded: Boolean? = null

    @JvmField
    var rateDialog: Dialog? = null

    @JvmField
    var progressDialog: Dialog? = null

    @JvmField
    var dataSource: PrefsStore? = null

    lateinit var currentUrl: String

    lateinit var lastUrl: String

    lateinit var viewModelLazy: Lazy<MainViewModel>

    lateinit var handler: Handler

    private external fun B1()

    private external fun G1(): MainViewModel

    private external fun H1()

    external fun A1(): String

    external fun AB(view: View)

    external fun F1(): String

    external fun L1()

    external fun M1(text: String)

    external fun P1(text: String)

    override external fun Q()

    external fun Q1(text: String)

    external fun R1()

    external fun S1()

    external fun T1()

    external fun V1(text: String, flag: Boolean?)

    external fun Y1(items: List<*>, dataModel: DataModel?)

    override external fun d0(text: String)

    external fun h2(text: String, flag: Boolean?, extra: String)

    override external fun j()

    external fun l2(value: Int, textView: TextView)

    override external fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    )

    external fun o2(value: Int, progressBar: ProgressBar, textView: TextView)

    /**
     * Binds activity_main, starts the navigation host in fragmentHost with the app's screens and
     * registers the Back handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the activity's saved fragment state is restored before the layout and its
        // host fragment are looked up.
        super.onCreate(savedInstanceState)
        logTag = "MainActivity"
        errorLogger = Logger2()
        // Inflating the layout creates the fragmentHost container, which must exist before
        // findFragmentById can return its NavHostFragment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The cast throws if fragmentHost holds no fragment or a fragment of another type, which
        // aborts onCreate.
        val host = supportFragmentManager.findFragmentById(R.id.fragmentHost) as NavHostFragment
        navController = host.navController
        // Setting a graph makes the controller navigate to its start destination, so MoreFragment
        // is shown as soon as this line runs.
        navController?.graph = appGraph(host.navController)
        // Registering with this activity as lifecycle owner enables the callback only while the
        // activity is at least started, and removes it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
    }

    /** The app's screens: More is the start destination. */
    private fun appGraph(controller: NavController): NavGraph {
        // The provider holds the navigators registered by NavHostFragment, so the graph and its
        // destination are created with navigators this controller can run.
        val provider = controller.navigatorProvider
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val more = provider.getNavigator(FragmentNavigator::class.java).createDestination()
        // The same id is used below as startDestination; if the two differ, the graph has no valid
        // start and setting it fails.
        more.id = R.id.moreFragment
        // FragmentNavigator instantiates the fragment named by className through reflection when
        // it shows this destination.
        more.className = MoreFragment::class.java.name
        graph.addDestination(more)
        graph.startDestination = R.id.moreFragment
        return graph
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override external fun onFailure(error: String)

    override fun onResume() {
        super.onResume()
    }

    override external fun onSuccess()

    override external fun t0(error: String)

    override external fun y(text: String)

    external fun y1()

    external fun z1(text: String)

    companion object {
        @JvmStatic
        external fun C1(activity: MainActivity, flag: Boolean?): Unit

        @JvmStatic
        external fun D1(activity: MainActivity, dataModel: DataModel?): Unit

        @JvmStatic
        external fun E1(activity: MainActivity, flag: Boolean?)

        @JvmStatic
        external fun I1(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

        @JvmStatic
        external fun J1(activity: MainActivity, view: View)

        @JvmStatic
        external fun K1(activity: MainActivity, view: View)

        @JvmStatic
        external fun N1(activity: MainActivity, view: View)

        @JvmStatic
        external fun O1(activity: MainActivity, view: View)

        @JvmStatic
        external fun T0(activity: MainActivity, view: View)

        @JvmStatic
        external fun U0(text: String, flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun U1(activity: MainActivity, text: String)

        @JvmStatic
        external fun V0(activity: MainActivity, view: View)

        @JvmStatic
        external fun W0(activity: MainActivity, view: View)

        @JvmStatic
        external fun W1(flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun X0(activity: MainActivity, view: View)

        @JvmStatic
        external fun X1(flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun Y0(activity: MainActivity, view: View)

        @JvmStatic
        external fun Z0(activity: MainActivity, dataModel: DataModel?): Unit

        @JvmStatic
        external fun Z1(activity: MainActivity)

        @JvmStatic
        external fun a1(value: Int, total: Int, textView: TextView)

        @JvmStatic
        external fun a2(activity: MainActivity)

        @JvmStatic
        external fun b1(activity: MainActivity, flag: Boolean?)

        @JvmStatic
        external fun b2(activity: MainActivity, view: View)

        @JvmStatic
        external fun c1(flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun c2(activity: MainActivity)

        @JvmStatic
        external fun d1(activity: MainActivity)

        @JvmStatic
        external fun d2(activity: MainActivity, view: View)

        @JvmStatic
        external fun e1(activity: MainActivity, text: String)

        @JvmStatic
        external fun e2(activity: MainActivity, view: View)

        @JvmStatic
        external fun f1(activity: MainActivity)

        @JvmStatic
        external fun f2(activity: MainActivity)

        @JvmStatic
        external fun g1(activity: MainActivity, view: View)

        @JvmStatic
        external fun g2(activity: MainActivity, view: View)

        @JvmStatic
        external fun h1(flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun i1(activity: MainActivity): MainViewModel

        @JvmStatic
        external fun i2(text: String, flag: Boolean?, activity: MainActivity, view: View)

        @JvmStatic
        external fun j1(activity: MainActivity)

        @JvmStatic
        external fun j2(text: String, activity: MainActivity, view: View)

        @JvmStatic
        external fun k1(activity: MainActivity, view: View)

        @JvmStatic
        external fun k2(activity: MainActivity, view: View)

        @JvmStatic
        external fun l1(value: Int, total: Int, progressBar: ProgressBar, textView: TextView)

        @JvmStatic
        external fun m1(text: String, activity: MainActivity, view: View)

        @JvmStatic
        external fun m2(value: Int, activity: MainActivity, textView: TextView)

        @JvmStatic
        external fun n1(value: Int, activity: MainActivity, progressBar: ProgressBar, textView: TextView)

        @JvmStatic
        external fun n2(value: Int, total: Int, textView: TextView)

        @JvmStatic
        external fun o1(activity: MainActivity, view: View)

        @JvmStatic
        external fun p1(value: Int, activity: MainActivity, textView: TextView)

        @JvmStatic
        external fun p2(value: Int, activity: MainActivity, progressBar: ProgressBar, textView: TextView)

        @JvmStatic
        external fun q1(activity: MainActivity, flag: Boolean?): Unit

        @JvmStatic
        external fun q2(value: Int, total: Int, progressBar: ProgressBar, textView: TextView)

        @JvmStatic
        external fun r1(activity: MainActivity)

        @JvmStatic
        external fun r2(activity: MainActivity): MainViewModel

        @JvmStatic
        external fun s1(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

        @JvmStatic
        external fun t1(activity: MainActivity, view: View)

        /** True when the navigation host shows its start destination, with nothing below it. */
        @JvmStatic
        fun u1(activity: MainActivity): Boolean =
            activity.navController?.previousBackStackEntry == null

        // Returns null before onCreate binds the layout, and BackPressHandler then treats the
        // press as having nothing to pop.
        @JvmStatic
        fun v1(activity: MainActivity): ActivityMainBinding? = activity.binding

        // Reads a lateinit property, so calling this, or x1, before onCreate throws.
        @JvmStatic
        fun w1(activity: MainActivity): Logger2 = activity.errorLogger

        @JvmStatic
        fun x1(activity: MainActivity): String = activity.logTag
    }

    /**
     * Finishes the app when u1 allows it, otherwise navigates back
     * inside the fragment host of the layout.
     */
    class BackPressHandler(activity: MainActivity) :
        OnBackPressedCallback(true) {
        /**
         * The activity consulted on each Back press for its back stack, binding, logger and tag.
         */
        @JvmField
        var activity: MainActivity = activity

        override fun handleOnBackPressed() {
            try {
                // For example, with only More on the stack previousBackStackEntry is null, so u1
                // is true. finishAffinity then finishes this activity and those below it in the
                // task that share its affinity, closing the app rather than just this screen.
                if (u1(activity)) activity.finishAffinity() else {
                    // A null binding or fragmentHost skips navigation silently, and the Boolean
                    // returned by popBackStack is ignored.
                    val fragmentHost = v1(activity)?.fragmentHost
                    // Navigation.findNavController throws IllegalStateException when no controller
                    // is attached to this view or its parents. The catch below logs that
                    // exception.
                    if (fragmentHost != null) Navigation.findNavController(fragmentHost).popBackStack()
                }
            } catch (e: Exception) {
                // Two entries are written, the message and then the cause, and either may print as
                // null. No exception leaves handleOnBackPressed.
                w1(activity).log(x1(activity), "Exception : " + e.localizedMessage)
                w1(activity).log(x1(activity), "Exception : " + e.cause)
            }
        }
    }

    /**
     * A named subclass keeps List<String> in its generic superclass signature, so Gson can read
     * the element type at runtime despite type erasure.
     */
    class StringListToken : TypeToken<List<String>>()
}
