package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The list item or page model a purchase starts from (a store cell, a search row, the book detail's
 * purchase model); the buy flow hands it back when it opens the book.
 */
typealias PurchaseSource = Any
/**
 * These names are all Any, so the compiler checks nothing about what a caller passes as them.
 */
typealias AdapterItem = PurchaseSource
typealias BuyBookAdapterItem = PurchaseSource
typealias BookAdapterItem = PurchaseSource
typealias BookOpenArgs = PurchaseSource

/** The view a buy-book presenter drives: the cart contract. */
typealias BuyBookView = CartView

/** The flexible-price dialog's model, under the name the presenters give it. */
typealias FlexiblePriceViewModel = BuyBookFlexiblePriceViewModel

/** A book's subscription package, under the name the presenters give it. */
typealias SubscriptionPlan = Subscription

typealias PopupDismissListener = DialogDismissListener

/** The dispatchers the buy flow's coroutines name. */
object AppDispatchers {
    val main: CoroutineContext get() = Dispatchers.Main
    val io: CoroutineContext get() = Dispatchers.IO

    /**
     * This is the same dispatcher as io.
     */
    fun background(): CoroutineContext = Dispatchers.IO
}

/** Starts work that outlives the screen that started it. */
object Coroutines {
    /**
     * GlobalScope ties the job to no screen, so leaving the screen does not cancel it. Only the
     * returned Job can stop it.
     */
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(context, block = block)
}

object CoroutineLauncher {
    /**
     * Unlike Coroutines.launch, the job is cancelled when scope is.
     */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

/** A scope object as the scope to launch in. */
val CoroutineScope.scope: CoroutineScope get() = this
