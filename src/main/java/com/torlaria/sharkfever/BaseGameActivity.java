package com.torlaria.sharkfever;

import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import loon.LGame;

/**
 * Engine host with game-service sign-in: the helper tries to sign in on every start and reports
 * the result through onSignInFailed or onSignInSucceeded.
 */
public abstract class BaseGameActivity extends LGame implements GameHelper.GameHelperListener {
	private GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper();
		mHelper.setup(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	@Override
	public abstract void onSignInFailed();

	@Override
	public abstract void onSignInSucceeded();
}
