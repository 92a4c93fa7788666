// Stand-in for the drawing library's Tools class: the app only creates one (new Tools()) and never
// calls it, so it is empty.
package com.yzxy.draw.tools;

public class Tools {
}
