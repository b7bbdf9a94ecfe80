import javax.microedition.lcdui.Image;

class EnemySprite2 extends Sprite {
    
    int attackStep;
    int frame3;
    int phase;
    Level game;
    int tick;
    int toggle;
    int floorY;
    int ceilingY;
    
    public EnemySprite2(Image[] img,int xpos, int ypos, int width, int topBound, int bottomBound, Level game) {
        super(img, 0, xpos, ypos, width,0,topBound, bottomBound, 2);
        this.frame3 = 18;
        this.game = game;
        this.floorY = bottomBound;
        this.ceilingY = topBound;
        type = "man";
        game.playerSprites.addElement(this);
    }

    void animate() {
        if (phase == 0) {
            setFrame(16);
            Level.balancing = false;
            this.phase = 1;
           
        }
        else if (phase == 1) {
            setFrame(17);
            this.phase = 2;
            
        }
        else {
            setFrame(frame3);
            if (this.tick == 0) {
                this.frame3++;
            }
            
            this.tick++;
            
            if (this.tick == 3) {
                this.tick = 0;
            }
            
            if (this.frame3 == 20) {
                this.frame3 = 18;
            }
            
        }
    }
    
    public int update() {
        int animFrame = super.update();
        
        if (this.y == game.jumpStartY - 16 && Level.jumping && this.getFrame() == 10) {
            this.setFrame(11);
       
            if (this.x >= 110) {
                game.runSpeed = 0;
            }    
        }
        else if (this.y <= game.jumpStartY - 24 && Level.jumping) {
        	if (this.x >= 110) {
            	game.runSpeed = 0;
            }
            if (game.runSpeed > 2) {           
                game.runSpeed--;
            }
            Level.jumping = false;
            if (Level.airborne) {
                Level.crumbling = true;
            }
            if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
            this.setFrame(12);
        }
        else if (this.y == game.jumpStartY && Level.onPlatform) {
            game.jumpStartY = 0;
            if (Level.onPlatform && !Level.balancing) {
                game.standing = 1;
            }  
        }
        if (Level.locked && Level.onPlatform) {
            game.standing = 0;
            if (this.toggle == 0) {
                this.setFrame(20);
                this.toggle = 1;
            }
            else if (this.toggle == 1) {
                this.setFrame(21);
                this.toggle = 0;
            }
        }
        else if (game.standing == 1 && !Level.airborne && !Level.climbing && Level.onPlatform) {
            
            if ((game.climbState == 1 || game.climbState == 2 || game.climbState == 3) && !Level.spawned) {
                this.setFrame(15);
                if (game.climbState == 3) {
                    game.climbState = 0;
                }
                else {
                    ++game.climbState;
                }
            }   
            else if (Level.falling && !Level.spawned) {
                animate();
            }
            else if (!Level.falling) {
                this.setFrame(this.attackStep);
                ++this.attackStep;
                if (this.attackStep == 4) {
                    this.attackStep = 0;
                } 
            }
        }
        else if (Level.falling && !Level.atLadder) {
            animate();
        }
        
        
        
        
        if (x == floorY - width) {
        	game.runSpeed = 0;
        }
        else if (x == ceilingY) {
            
        	game.runSpeed = 0;
        }
        
        if (this.y < 16 && !Level.jumping) {
            Level.onSpring = false;
            if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
        }
        else if (this.y < 0) {
        	
        	if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
        	System.out.println("comeing when yp is 0");
        }
        
        else if (this.y > 104 && game.levelIndex != 2) {
            this.retreat();
        }
        
        else if (Level.hazardHit && (Level.onPlatform || this.y >= 118)) {
            this.retreat();
        }
        else if (this.y > 128 && game.levelIndex == 2) {
            this.retreat();
        }
        
        
        
        
        
        if (this.getFrame() == 22 || this.getFrame() == 23 || this.getFrame() == 24) {
            if (!Level.balancing) {
                game.standing = 1;
            }
        }
        return animFrame;
    }
    
    // Back at the stage's start, shown again.
    void respawn() {
        game.placePlayer();
        this.show();
    }

    // Reloads the two sheets that Level.unloadPlayerImages dropped.
    void reloadImages() {
        frames[0] = game.canvas.loadImage(frames[0], "/ben/ben_s40_right.png");
        frames[1] = game.canvas.loadImage(frames[1], "/ben/ben_s40_left.png");
    }

    // Flags the level as dying and takes this sprite off screen.
    void retreat() {
       
        Level.dying = true;
            this.hide();
            this.setVelocity(0, 0);      
    }
    }
