// Stand-in for the text engine's image data type (see stubs/org/geometerplus/README.md).
package org.geometerplus.zlibrary.core.image

interface ZLImageData
