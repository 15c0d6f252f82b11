/*
 * Contract for components that set themselves up from the Application.
 */
package com.lib.common.ui.interfaces

import android.app.Application

interface IBaseApp {
    fun initialize(app: Application)
}
