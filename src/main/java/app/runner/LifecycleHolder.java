/*
 * Holds one mutable N_2 reference in a public owner field.
 */
package app.runner;

import androidx.lifecycle.N_2;

public final class LifecycleHolder {

	public N_2 owner;

}
