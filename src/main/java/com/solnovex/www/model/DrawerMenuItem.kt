package com.solnovex.www.model

/** resourceId and activeResourceId are null for a row without icons. */
class DrawerMenuItem(val type: Type, val title: String?, val resourceId: Int?, val activeResourceId: Int?) {

    enum class Type(val value: Int) { ITEM(0), DIVIDER(1) }
}
