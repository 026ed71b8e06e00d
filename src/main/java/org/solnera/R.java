package org.solnera;

public final class R {
}
