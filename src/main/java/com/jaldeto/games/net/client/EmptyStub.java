/*
 * Package-private class that declares no fields or methods.
 */
package com.jaldeto.games.net.client;

class EmptyStub{
    
}
