/*
 * Looks up resource ids by name in the app's own package, so a name held in a string becomes a
 * drawable or string id at run time.
 */
package com.obsavik.artibomanager.extension

import com.obsavik.artibomanager.base.MainApplication

var String.resourceId: Int
    get(){
        // Resources.getIdentifier returns 0 when no drawable with this name exists.
        return MainApplication.applicationContext().resources.getIdentifier(this, "drawable", MainApplication.applicationContext().packageName)
    }
    set(nil){}

var String.stringId: Int
    get(){
        // Returns 0 when no string resource with this name exists.
        return MainApplication.applicationContext().resources.getIdentifier(this, "string", MainApplication.applicationContext().packageName)
    }
    set(nil){}
