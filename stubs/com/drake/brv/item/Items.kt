// Stand-in for BRV's item interfaces (ItemPosition, ItemDrag, ItemHover, ItemExpand): written from this app's models.
package com.drake.brv.item

interface ItemPosition {
    var itemPosition: Int
}

interface ItemDrag {
    var itemOrientationDrag: Int
}

interface ItemHover {
    var itemHover: Boolean
}

interface ItemExpand {
    var itemGroupPosition: Int
    var itemExpand: Boolean
    val itemSublist: List<Any?>?
}
