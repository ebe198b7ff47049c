// Stand-in for the engine's Dart side: the messenger the method channels register on.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
}
