/*
 * Final subclass of PoseOptions with no members; PoseDetectorOptions reads its inherited fields.
 */
package pose.options;

import pose.PoseOptions;

public final class Builder extends PoseOptions {
}
