/*
 * Construction stores the given ActionResolver in a static, shared field.
 */
package com.obrinex.squash.sportsgame;

class Resolver extends MyGdxGame
{
	public static ActionResolver myActionResolver;
	public Resolver(ActionResolver myActionResolver){
		this.myActionResolver=myActionResolver;
	}	
}
