package unnamed

// The login screens' bindings under the names those screens use.
typealias LoginPanelBinding = MebLoginPanelBinding

/**
 * Only aliases: each name refers to the same binding class.
 */
typealias ToolbarBinding = ToolbarTitleWithActionButtonBinding
