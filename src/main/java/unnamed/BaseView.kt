package unnamed

/** A screen that a presenter drives. */
interface BaseView
