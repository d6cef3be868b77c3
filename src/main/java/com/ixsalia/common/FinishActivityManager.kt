/*
 * Keeps a process-wide stack of weak references to activities so they can all be finished
 * together. BaseActivity pushes each activity when it is created and removes it when it is
 * destroyed. finishAll finishes every activity that is still reachable and then empties the stack.
 * Because the references are weak, collected activities do not stay alive, and removeActivity
 * drops the entries it finds cleared.
 */
package com.ixsalia.common

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.Stack

class FinishActivityManager : BaseActivity() {
    /**
     * Null until the first push, so removeActivity and finishAll do nothing before then.
     */
    private var mActivityStack: Stack<WeakReference<Activity>>? = null

    // 添加activity到容器中
    fun pushActivity(activity: Activity) {
        if (mActivityStack == null) {
            mActivityStack = Stack<WeakReference<Activity>>()
        }
        mActivityStack?.add(WeakReference(activity))
    }

    // 移除指定的Activity
    fun removeActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        if (mActivityStack == null) {
            return
        }
        // The whole stack is scanned, so duplicate entries for the same activity are all removed,
        // along with any cleared references.
        val iterator: MutableIterator<WeakReference<Activity>> =
            mActivityStack!!.iterator()
        while (iterator.hasNext()) {
            val weakActivity = iterator.next()
            val temp: Activity? = weakActivity.get()
            if (temp == null) { // 清理掉已经释放的activity
                iterator.remove()
                continue
            }
            if (temp === activity) {
                iterator.remove()
            }
        }
        // Runs whether or not the activity was found in the stack.
        activity.finish()
    }

    // 结束所有的activity
    fun finishAll() {
        if (mActivityStack == null) {
            return
        }
        for (weakActivity in mActivityStack!!) {
            val activity: Activity? = weakActivity.get()
            if (activity != null) {
                activity.finish()
            }
        }
        // Clears the stack even of entries whose activity had already been collected.
        mActivityStack!!.clear()
    }

    companion object {
        /**
         * Created lazily on first read, inside a lock on the class with a second null check, so
         * the getter returns an instance from then on.
         */
        var instance: FinishActivityManager? = null
            get() {
                if (field == null) {
                    synchronized(FinishActivityManager::class.java) {
                        if (field == null) {
                            field = FinishActivityManager()
                        }
                    }
                }
                return field
            }
            private set
    }
}
