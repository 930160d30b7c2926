/*
 * Declares an empty class in this package, with no fields, methods or state.
 */
package io.peldavel.viewmodel

class /* synthetic */ EcoViewModelExternalSyntheticBackportWithForwarding0 {
}
