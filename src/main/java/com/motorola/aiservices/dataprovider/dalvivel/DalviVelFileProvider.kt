/*
 * Shares app files with other apps through content URIs.
 */
package com.motorola.aiservices.dataprovider.dalvivel

import androidx.core.content.FileProvider

class DalviVelFileProvider : FileProvider()
