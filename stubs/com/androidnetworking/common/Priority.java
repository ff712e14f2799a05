// Stand-in for Fast Android Networking's Priority (not served by the registries here); the
// stand-in runs every request at once, whatever its priority.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
