/*
 * Contract that maps a frames directory and a client package to a list of Uris.
 */
package com.motorola.aiservices.domain.dalvivel.datarepo

import android.net.Uri

interface DalviVelRepository {

    fun getDalviVelFrames(framesDir: String, clientPackage: String): ArrayList<Uri>

}
