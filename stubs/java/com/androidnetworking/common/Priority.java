// Stand-in for Fast Android Networking (not served here): request priority (kept, not acted on).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
