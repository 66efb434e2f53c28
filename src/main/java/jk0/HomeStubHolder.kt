/*
 * Concrete home stub holder that inherits everything from HomeStubHolderPart.
 */
package jk0

class HomeStubHolder : HomeStubHolderPart()
