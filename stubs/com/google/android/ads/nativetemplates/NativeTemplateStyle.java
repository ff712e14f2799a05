// Stand-in for Google's native ad templates' NativeTemplateStyle (not served by the registries
// here): a style without settings.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
