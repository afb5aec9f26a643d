// Stands in for the Flutter view class that ViewDelegate.attachView is given.
package io.flutter.view;

public class e {
}
