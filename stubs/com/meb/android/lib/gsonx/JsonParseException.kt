// Stand-in for the maker's repackaged Gson ("gsonx"), which is not served: its parse exception is
// Gson's own, so a catch of this type catches every Gson parse failure (JsonSyntaxException too).
package com.meb.android.lib.gsonx

typealias JsonParseException = com.google.gson.JsonParseException
