package nl.garnolin.mcdpg.amalia.ext

import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory

/** Whether only subscribers may play the item. */
val ContentAccessCategory.isPremium: Boolean
    get() = this == ContentAccessCategory.Premium
