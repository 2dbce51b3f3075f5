/*
 * Defines the scene contract MyCanvas relies on: init after creation, logic then paint each frame,
 * pointnull before replacement, and touch callbacks with integer coordinates.
 */
package com.torlaria.sharkfever;

import loon.core.graphics.opengl.GLEx;

public abstract class MyGameMain {
	public abstract void init();
	public abstract void paint(GLEx g);
	public abstract void logic();
	public abstract void pointnull();
	public abstract void MouseDown(int x,int y);
	public abstract void MouseUp(int x,int y);
	public abstract void MouseMove(int x,int y);
}
