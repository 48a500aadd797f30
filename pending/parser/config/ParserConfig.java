/*
 * Source that only stores an Android context and a point-list parser for later use. It adds no
 * behaviour of its own.
 */
package parser.config;

import android.content.Context;

import shape.PointListParser;

import sources.Source;

public final class ParserConfig implements Source {
    public final Context context;
    public final PointListParser parser;

    public ParserConfig(Context context2, PointListParser pointListParser) {
        b0.a.g(context2, "context");
        b0.a.g(pointListParser, "parser");
        this.context = context2;
        this.parser = pointListParser;
    }
}
