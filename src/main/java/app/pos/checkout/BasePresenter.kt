package app.pos.checkout

/** A presenter of screens that hold it: [release] lets go of them as they stop. */
abstract class BasePresenter {
    open fun release() {}
}
