/*
 * Callback that HuatiSpan invokes with its stored topic string when the span is clicked.
 */
package com.melvodex.app.widget.huati;

public interface SpanClickListener {
    public void onSpanClick(String huati);
}
