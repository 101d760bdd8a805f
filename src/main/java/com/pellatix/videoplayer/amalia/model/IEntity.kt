package com.pellatix.videoplayer.amalia.model

/**
 * Implemented by entities that can be inserted; [insert] does nothing by default.
 * */
interface IEntity {
    fun key(): String

    /**
     * This default body means implementers override insert only when they need it.
     */
    fun insert() { /* no operation */
    }

}
