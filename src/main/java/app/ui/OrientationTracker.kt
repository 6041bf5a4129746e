/*
 * Turns accelerometer readings into one of four rotations and notifies listeners when the value
 * changes. The sensor is registered when the list reaches one listener. It is unregistered once
 * the list empties, through removeListener or when cleared references are pruned during a change.
 * Listeners are held by WeakReference, so one that has been collected is dropped without a call
 * rather than kept alive.
 */
package app.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.ref.WeakReference

class OrientationTracker(context: Context, marker: DefaultConstructorMarker?) {

	/**
	 * Last reported rotation in degrees, one of 0, 90, 180 or 270; starts at 0.
	 */
	var orientation: Int = 0
	val listeners: ArrayList<WeakReference<OrientationListener>> = ArrayList(3)
	val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
	val sensorListener: SensorEventListener = SensorListener()

	interface OrientationListener {
		fun onOrientationChanged(orientation: Int)
	}

	fun addListener(listener: OrientationListener) {
		val ref = findReference(listener)
		// A listener already held is not added a second time.
		ref ?: listeners.add(WeakReference(listener))
		if (listeners.size == 1) {
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
		}
	}

	fun removeListener(listener: OrientationListener) {
		val ref = findReference(listener)
		ref?.let { listeners.remove(it) }
		if (listeners.size == 0) {
			sensorManager.unregisterListener(sensorListener)
		}
	}

	inner class SensorListener : SensorEventListener {
		override fun onSensorChanged(event: SensorEvent) {
			val x = event.values[0]
			val y = event.values[1]
			val orientation: Int
			val prevOrientation = this@OrientationTracker.orientation
			// Rotation in degrees from the x/y acceleration; unclear readings keep the previous value.
			orientation = if (x < 5 && x > -5 && y > 5) 0
			else if (x < -5 && y < 5 && y > -5) 90
			else if (x < 5 && x > -5 && y < -5) 180
			else if (x > 5 && y < 5 && y > -5) 270
			else prevOrientation
			// Example: x = -9.8, y = 0 gives 90. A reading with x exactly 5 matches no case and
			// keeps the previous value, so no listener is called.
			if (prevOrientation == orientation) {
				return
			} else {
				this@OrientationTracker.orientation = orientation
				// Cleared references are gathered here and removed after the loop, because
				// removing from listeners while iterating it would throw
				// ConcurrentModificationException.
				val tmpList: MutableList<WeakReference<OrientationListener>> = arrayListOf()

				for (ref in listeners) {
					// The elvis branch runs only when get() returned null, since the call
					// otherwise yields Unit.
					ref.get()?.onOrientationChanged(this@OrientationTracker.orientation)
						?: tmpList.add(ref)
				}
				for (staleRef in tmpList) {
					listeners.remove(staleRef)
				}
				if (tmpList.isNotEmpty() && listeners.isEmpty()) {
					sensorManager.unregisterListener(sensorListener)
				}
			}
		}

		override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
		}
	}

	companion object {
		var instance: OrientationTracker? = null
	}

	/**
	 * Compares by identity; cleared references hold null and never match.
	 */
	fun findReference(listener: OrientationListener): WeakReference<OrientationListener>? {
		for (ref in listeners) {
			if (ref.get() === listener) {
				return ref
			}
		}
		return null
	}
}
