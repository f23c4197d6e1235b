// Stand-in for sharing to Facebook (the Facebook share SDK behind the main screen's share window),
// an outside service that is not rebuilt: nothing in the code calls a member of it.
package unnamed

class SharePresenter
